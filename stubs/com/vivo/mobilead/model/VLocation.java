// Stand-in for the vivo ad SDK's location value. Not vivo code.
package com.vivo.mobilead.model;

public class VLocation {
}
