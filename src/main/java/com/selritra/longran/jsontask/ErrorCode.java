package com.selritra.longran.jsontask;

/**
 * 网络异常 错误码大全
 * 
 */
public final class ErrorCode {


    /** 未知错误 */
    public static final int API_ERR_UNKNOWN = 500;
    /** 404 请求文件找不到 */
    public static final int API_ERR_SC_NOT_FOUND = 404;
    /** 请求超时 */
    public static final int API_ERR_TIMEOUT = 408;
    /** 客户端协议不支持 */
    public static final int API_ERR_CLIENTPROTOCOL = 501;
    /** 网络已经是最新数据 */
    public static final int API_ERR_NETWORK_NO_UPDATE = 1000;
    /** 响应成功 */
    public static final int API_NETWORK_OK = 200;
    /** 网络错误，请求异常 */
    public static final int API_ERR_NETWORK_ERR = 1001;

    /** http错误,proxy相关异常 */
    public static final int HTTP_ERROR_PROXY = 3001;
    /** 非法cookie（登录时） */
    public static final int API_ERR_INVALID_COOKIE = 8;

    /** 过时的cookie （登录时） */
    public static final int API_ERR_OUTDATED_COOKIE = 3;

    /** 用户不存在 */
    public static final int API_ERR_NO_SUCH_USER = 102;

    /** 密码错误 */
    public static final int API_ERR_INVALID_PASSWORD = 106;

    /** 用户名密码错误 */
    public static final int API_ERR_INVALID_USER = 104;

    /** 空间不足 */
    public static final int API_ERR_SPACE_NOTENOUGH = 9101;


    // ---------以下错误 由客户端制造抛给上层
    /** 解析数据头 异常 */
    public static final int API_ERR_PARSE_HEADER_ERR = 1002;
    /** 无网络 */
    public static final int API_ERR_NO_NETWORK = 1003;
    /** 请求参数错误 */
    public static final int API_ERR_REQ_PARAM_ERR = 2001;
    /** 数据解析错误 */
    public static final int API_ERR_PARSE_ERR = 2002;
    /** 服务器返回未知数据错误 */
    public static final int API_ERR_UNKNOWN_DATA = 2003;
    /** 服务器返回的数据为空 */
    public static final int API_ERR_EMPTY_DATA = 2004;
    /** 客户端需要升级 */
    public static final int API_ERR_UPDATE_REQUIRED = 2005;
    /** 分享取消 */
    public static final int API_ERR_SHARE_CANCEL = 2006;

    /** 文件路径没有找到 */
    public static final int API_ERR_FILE_NOT_FOUND = 9001;

    /** IllegalStateException异常层 */
    public static final int API_ERR_ILLEGALSTATEEXCEPTION = 9002;

    /** IOException异常层 */
    public static final int API_ERR_IOEXCEPTION = 9003;

    /** Exception异常层 */
    public static final int API_ERR_EXCEPTION = 9004;

    /** UnsupportedEncodingException异常层 */
    public static final int API_ERR_UNSUPPORTEDENCODINGEXCEPTION = 8003;

}
