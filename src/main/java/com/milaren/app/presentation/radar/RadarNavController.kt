/*
 * Navigation contract that RadarActivity implements; it declares no members.
 */
package com.milaren.app.presentation.radar

interface RadarNavController {
}
