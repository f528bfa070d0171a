/*
 * A concrete BaseTechInfo subtype that adds nothing.
 */
package com.torbelor.read.saxolib.publication.download.techinfo;

public class DownloadTechInfo extends BaseTechInfo {

}
