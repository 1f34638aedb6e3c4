// Stand-in for the Audience Network SDK: the type of an ad passed to listeners.
package com.facebook.ads;

public interface Ad {
}
