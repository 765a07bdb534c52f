/* Stand-in for the MagicWall native renderer (libMagicTile): filled in with the scene screens. */
