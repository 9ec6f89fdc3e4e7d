/*
 * Holds a path string together with a mutable list of file strings.
 */
package com.milaren.app.data

import java.util.ArrayList

class GalleryFiles(val filePath: String, val files: ArrayList<String>) {
}
