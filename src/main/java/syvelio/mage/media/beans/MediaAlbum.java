package syvelio.mage.media.beans;

/** An album (a folder of pictures or videos) that a media selector shows; MediaElementOptions holds the current one. */
public class MediaAlbum {
}
