// Stand-in for the PhotoEditor fork's ViewType (ja.burhanrashid52.photoeditor), which no registry
// serves in the form the app calls: the kind of view added onto the photo.
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    TEXT, IMAGE
}
