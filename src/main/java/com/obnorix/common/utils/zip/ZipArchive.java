package com.obnorix.common.utils.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.obnorix.common.utils.ExceptionUtils;

/**
 * Reads an archive by scanning its records one after another from the start of the file, without
 * seeking to the central directory. Local headers create entries, and central headers update them
 * or add missing ones. Every other record type is only consumed, so the stream stays aligned on
 * the next signature.
 */
public class ZipArchive {

	private static final Log log = LogFactory.getLog(ZipArchive.class.getName());
	private FileInputStream archiveStream = null;
	private File archiveFile = null;
	/**
	 * Insertion order is kept, so entries are listed in the order their headers appear in the
	 * file.
	 */
	private Set entries = Collections.synchronizedSet(new LinkedHashSet());
	/**
	 * Every stream handed out by getInputStream is recorded here, so close can release them all.
	 */
	private Vector openStreams = new Vector();
	private String zipComment = null;
	private boolean verbose = false;

	/**
	 * Any failure while opening or scanning surfaces as ZipFormatException carrying only the
	 * message.
	 */
	private ZipArchive(final File archiveFile, final boolean verbose) throws ZipFormatException {
		try {
			this.archiveFile = archiveFile;
			this.verbose = verbose;
			archiveStream = new FileInputStream(this.archiveFile);
			readEntries();
		} catch (final Exception ex) {
			ex.printStackTrace();
			throw new ZipFormatException(ex.getMessage());
		}
	}

	/**
	 * The entries are always scanned with verbose output off, whatever value is passed.
	 */
	public ZipArchive(final String archiveFileName, final boolean verbose) throws ZipFormatException {
		this(new File(archiveFileName), false);
	}

	/**
	 * Scanning stops at the first record that yields no entry. That is any record other than a
	 * local or central file header, such as the end of central directory record.
	 */
	private void readEntries() {
		entries.clear();
		ZipEntry entry = readEntry(archiveStream);
		while (entry != null) {
			entries.add(entry);
			entry = readEntry(archiveStream);
		}
	}

	/**
	 * Closes every stream handed out, then the scanning stream. Calling it again does nothing
	 * more, because the list is cleared and archiveStream is set to null.
	 */
	public final void close() {
		if (openStreams != null) {
			for (final InputStream is : (Vector<InputStream>) openStreams) {
				if (is != null) {
					IOUtils.closeQuietly(is);
				}
			}
			openStreams.clear();
		}

		if (archiveStream != null) {
			IOUtils.closeQuietly(archiveStream);
			archiveStream = null;
		}
	}

	/**
	 * Releases the file handles if close was never called. Any Throwable is printed rather than
	 * propagated.
	 */
	protected void finalize() {
		try {
			close();
			super.finalize();
		} catch (final Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Names are matched case-insensitively, and the first match in file order wins. Returns null
	 * when no entry matches.
	 */
	public final ZipEntry getEntry(final String name) {
		for (final Iterator it = entries.iterator(); it.hasNext();) {
			final ZipEntry entry = (ZipEntry) it.next();
			if (entry.getName().equalsIgnoreCase(name)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Returns the field itself, so changes through the returned collection alter this archive's
	 * entries.
	 */
	public final Collection getEntries() {
		return entries;
	}

	/**
	 * Opens a separate file handle for each call, so several entries can be read at once without
	 * moving the scanning stream. It returns null for an entry not in this archive or with a
	 * method other than stored or deflated.
	 */
	public final InputStream getInputStream(final ZipEntry entry) {
		InputStream is = null;
		try {
			if (entries.contains(entry)) {
				final FileInputStream fis = new FileInputStream(archiveFile);
				fis.skip(entry.getOffset());
				switch (entry.getMethod()) {
				// Stored data is bounded by the uncompressed size, so reads stop at the end of
				// this entry instead of running into the next header.
				case 0: // stored
					is = new BoundedInputStream(fis, entry.getSize());
					break;

				case 8: // deflated
					// Deflated input is bounded by the compressed size, and the Inflater uses
					// nowrap because the data has no zlib header or trailer.
					final BoundedInputStream bis = new BoundedInputStream(fis, entry.getCompressedSize());
					is = new InflaterInputStream(bis, new Inflater(true));
					break;

				default:
					// No stream is created here, so null is returned and nothing is recorded in
					// openStreams.
					System.err.println("Unsupported compression method: " + entry.getMethod());
					break;
				}
			}
		} catch (final Throwable ex) {
			log.error(ExceptionUtils.stackTraceToString(ex));
			// The IOException escapes undeclared, so a caller cannot write catch (IOException)
			// around this call and must catch Exception instead.
			throw ZipArchive.<RuntimeException>sneakyThrow(new IOException(ex.toString()));
		}

		if (is != null) {
			openStreams.add(is);
		}

		return is;
	}

	/**
	 * Reads one record at the current stream position, identified by its four-byte signature, and
	 * leaves the stream at the start of the next record. It returns the entry for local and
	 * central file headers and null for every other record. Exceptions are printed and swallowed.
	 */
	private ZipEntry readEntry(final FileInputStream stream) {
		final byte word[] = new byte[4];
		ZipEntry entry = null;

		try {
			/*
			 * Every record starts with a four byte signature; the Local file
			 * header starts with PK34.
			 */
			stream.read(word);
			// The bytes are assembled little-endian, so 50 4B 03 04 in the file becomes
			// 0x04034b50. Long.toHexString drops the leading zero, which is why the signatures are
			// compared as "4034b50" and so on.
			final String markerString = Long.toHexString((word[0] & 0xffL) + ((word[1] & 0xffL) << 8) + ((word[2] & 0xffL) << 8 << 8) + ((word[3] & 0xffL) << 8 << 8 << 8));
			if (markerString.equalsIgnoreCase("4034b50")) {
				/*
				 * Local file header //0X04034B50
				 * 
				 * local file header signature 4 (0X04034B50) version needed to
				 * extract 2 general purpose bit flag 2 compression method 2
				 * last mod file time 2 last mod file date 2 crc-32 4 compressed
				 * size 4 uncompressed size 4 file name length 2 extra field
				 * length 2
				 * 
				 * file name (variable size) extra field (variable size)
				 */
				if (verbose) {
					System.out.println("============MarkerString=" + markerString + " Local File Header =======");
				} // if verbose.

				// This is the fixed part of a local header after its signature: 30 bytes minus the
				// four-byte signature.
				final byte entryValue[] = new byte[26];
				stream.read(entryValue);

				// Version needed to extract.
				final int version = (entryValue[0] & 0xff) + (entryValue[1] & 0xff00);
				
				float versionNumber = 0;

				// General purpose bit flag.
				final int generalBitFlag = (entryValue[2] & 0xff) + ((entryValue[3] & 0xff) << 8);

				// compression Method.
				final int compressionMethod = (entryValue[4] & 0xff) + ((entryValue[5] & 0xff) << 8);

				// Last mod File time.
				final int lastModifiedTime = (entryValue[6] & 0xff) + ((entryValue[7] & 0xff) << 8);

				// Last mod File Date
				final int lastModifiedDate = (entryValue[8] & 0xff) + ((entryValue[9] & 0xff) << 8);

				// Crc-32
				final long crc32 = (entryValue[10] & 0xffL) + ((entryValue[11] & 0xffL) << 8) + ((entryValue[12] & 0xffL) << 8 << 8) + ((entryValue[13] & 0xffL) << 8 << 8 << 8);

				// compressedSize.
				long compressedSize = (entryValue[14] & 0xffL) + ((entryValue[15] & 0xffL) << 8) + ((entryValue[16] & 0xffL) << 8 << 8) + ((entryValue[17] & 0xffL) << 8 << 8 << 8);

				// uncompressedSize.
				long uncompressedSize = (entryValue[18] & 0xffL) + ((entryValue[19] & 0xffL) << 8) + ((entryValue[20] & 0xffL) << 8 << 8) + ((entryValue[21] & 0xffL) << 8 << 8 << 8);

				// Filename length
				final int filenameLength = (entryValue[22] & 0xff) + ((entryValue[23] & 0xff) << 8);

				// Extra filed length
				final int extraFieldLength = (entryValue[24] & 0xff) + ((entryValue[25] & 0xff) << 8);

				// Do date time conversion.

				//DOS time stores the seconds halved, so doubling.
				final int second = (lastModifiedTime & 0x001F) << 1; 
				// DOS time packs bits 0-4 as seconds/2, bits 5-10 as minutes and bits 11-15 as
				// hours. For example, 0x7BAF gives 15:29:30.
				final int minute = (lastModifiedTime >> 5) & 0x003F; 
				final int hour = (lastModifiedTime >> 11) & 0x001F;  
				// DOS date packs bits 0-4 as the day, bits 5-8 as the 1-based month and bits 9-15
				// as years since 1980.
				final int day = lastModifiedDate & 0x001F; 
				final int month = (lastModifiedDate >> 5) & 0x000F;   
				final int year = ((lastModifiedDate >> 9) & 0x007F) + 1980; // 1980 is DOS epoch

				final Calendar cal = Calendar.getInstance();

				final byte str[] = new byte[filenameLength];
				stream.read(str);
				final String filename = new String(str);

				// partition extra field
				final byte extraField[] = new byte[extraFieldLength];
				stream.read(extraField);

				if (verbose) {
					System.out.println("Filename=" + filename);
					System.out.println("Version=" + version);
					System.out.println("generalBitFlag=" + generalBitFlag);
					System.out.println("compressionMethod=" + compressionMethod);
					System.out.println("Last Modified Date=" + cal.getTime());
					System.out.println("crc32=" + crc32);
					System.out.println("compressedSize=" + compressedSize);
					System.out.println("uncompressedSize=" + uncompressedSize);
					System.out.println("extraFieldLength=" + extraFieldLength);
					System.out.println("extraFieldValue=" + extraField);
				} // if verbose.

				// This is the position of the first data byte, just past the name and extra field.
				// getInputStream skips to this offset.
				final long fileOffset = stream.getChannel().position();
				entry = new ZipEntry(filename);
				entry.setCompressedSize(compressedSize);
				entry.setCrc(crc32);
				entry.setMethod(compressionMethod);
				entry.setSize(uncompressedSize);
				// Calendar months are zero-based, hence month - 1.
				cal.set(year, month - 1, day, hour, minute, second);
				entry.setTime(cal.getTime().getTime());
				entry.setOffset(fileOffset);

				// Process extra field.
				// This conforms to the ZIP Standard:
				// 0 - tag for this "extra" block type Header ID
				// 2 - size for this "extra" block Data Size
				// (variable size) field containing all the data for this block
				// Data

				int i = 0;
				long extraFieldKey;
				int extraFieldLen;
				boolean is64BitArchive = false;
				// The extra field is a run of blocks, each with a two-byte ID, a two-byte length
				// and then the data, so i advances by length + 4. A length running past the end of
				// the field throws, and the throw is caught at the end of readEntry.
				while (i < extraField.length) {
					extraFieldKey = ((extraField[i] & 0xff) + ((extraField[i + 1] & 0xff) << 8));

					// Get the length of this extra block and copy its data.
					extraFieldLen = ((extraField[i + 2] & 0xff) + ((extraField[i + 3] & 0xff) << 8));

					final byte extraFieldValue[] = new byte[extraFieldLen];
					for (int j = 0; j < extraFieldLen; j++) {
						extraFieldValue[j] = extraField[i + j + 4];
					}

					int k = 0;
					i = i + extraFieldLen + 4;

					// Check for extra filed key.
					if (verbose) {
						System.out.println("Extra Field Key=" + extraFieldKey);
					} // if verbose.

					switch ((int) extraFieldKey) {

					// The Zip64 block holds a value only for each header size stored as
					// 0xFFFFFFFF, with uncompressed before compressed. So k advances only past
					// values actually present.
					case 0x0001: {
						// 64 bit ZIP
						// size 8 - 64 bit uncompressed size
						// size 8 - 64 bit compressed size
						if (Long.toHexString(uncompressedSize).equalsIgnoreCase("ffffffff")) {
							is64BitArchive = true;
							uncompressedSize = readLong(extraFieldValue, k);
							k = k + 8;
							entry.setSize(uncompressedSize);
						}

						if (Long.toHexString(compressedSize).equalsIgnoreCase("ffffffff")) {
							is64BitArchive = true;
							compressedSize = readLong(extraFieldValue, k);
							entry.setCompressedSize(compressedSize);
						}

						if (verbose) {
							System.out.println("is64BitArchive=" + is64BitArchive);
							System.out.println("Zip64: uncompressedSize=" + uncompressedSize + " compressedSize=" + compressedSize);
						} // if verbose.
					}
						break;

					case 0x000D: { // PKWARE Unix
						if (verbose) {
							System.out.println("Unix Extra Field");
						} // if verbose.
					}
						break;
						
					case 0x000A: {
						if (verbose) {
							System.out.println("NTFS Extra Field");
						} // if verbose.
					}
						break;

					case 0x5455: { // Extended Timestamp Extra Field
						if (verbose) {
							System.out.println("Extended Timestamp");
						} // if verbose.
					}
						break;

					case 0x554e: { // Xceed Library Unicode Extra Field
						if (verbose) {
							System.out.println("Xceed Library Unicode Extra Field");
						} // if verbose.
					}
						break;
					
					default: {
						if (verbose) {
							System.out.println("Unsupported extra field tag: " + Integer.toHexString((int) extraFieldKey));
						} // if verbose.
					}
					}

				} // End while loop for extra field key

				/*
				 * If bit 3 of the general purpose bit flag is set in the local
				 * file header then both the compressed and uncompressed size
				 * will be set to zero, the true compressed and uncompressed
				 * sizes will be found immediately after the compressed data in
				 * the data descriptor signature
				 */
				if (((generalBitFlag >> 3) & 1) == 1) {
					//Set up the stream for unzipping.  We need this to find where the compressed data ends.
					Inflater decompresser = new Inflater(true);
					// With bit 3 set, the header sizes are not usable, so the data is inflated
					// only to find where it ends. The Inflater uses nowrap because ZIP stores raw
					// deflate data.
					InflaterInputStream dStream = new InflaterInputStream(stream, decompresser);
					byte[] buffer = new byte[4096];
					
					//Unzip the stuff find out the compressed size of the entry.
					long startPos = stream.getChannel().position();
					// InflaterInputStream reports 1 from available until it has hit the end of the
					// deflate data. So this loop keeps reading until read returns -1, then leaves
					// through the break below.
					while (dStream.available() > 0)
					{
						try
						{
							i=dStream.read(buffer, 0, buffer.length);
							if (i != -1) {
								continue;
							}
								// InflaterInputStream pulls input in chunks, so the file position
								// has run past the end of the compressed data. Moving to the start
								// plus the bytes the Inflater consumed puts the stream on the data
								// descriptor.
								long endPos = startPos + decompresser.getTotalIn();				
								stream.getChannel().position(endPos);
						}
						catch (final Exception ex)
						{
							log.error(ExceptionUtils.stackTraceToString(ex));
							System.err.println("Exception during decompression: " + ex.getMessage());
							break;
						}
						
						//Break out of unzipping.
						break;
					}

					/**
					 * If bit 3 of the general purpose bit flag is set in the local
					 * file header then both the CRC-32  and uncompressed size
					 * will be set to zero, the true CRC-32 and uncompressed sizes 
					 * will be found immediately after the compressed data in the data
					 * descriptor signature
					 */
					
					//Read signature, if it exists.
					byte dDescriptor[] = new byte[4];
					// The descriptor signature is optional. If it is absent, the four bytes just
					// read are the CRC. If it is present, the CRC is read next. Either way, the
					// sizes follow.
					stream.read(dDescriptor);
					if ((dDescriptor[0]==0x50) && (dDescriptor[1]==0x4B) && (dDescriptor[2]==0x07) && (dDescriptor[3]==0x08))
					{
						//Skip CRC-32
						stream.read(dDescriptor, 0, 4);
					}
					
					// A Zip64 entry carries eight-byte sizes in its descriptor, while other
					// entries carry four-byte sizes.
					if (is64BitArchive)
					{
						byte[] qWord = new byte[8];
						stream.read(qWord,0,8);

						long localCompressedSize = readLong(qWord, 0);						
						entry.setCompressedSize(localCompressedSize);
						
						stream.read(qWord,0,8);

						long localUncompressedSize = readLong(qWord, 0);			
						entry.setSize(localUncompressedSize);
					}
					else
					{					
						byte[] dWord = new byte[4];
						stream.read(dWord,0,4);
	
						int localCompressedSize = readInt(dWord, 0);						
						entry.setCompressedSize(localCompressedSize);
						
						stream.read(dWord,0,4);

						// uncompressedSize.
						int localUncompressedSize = readInt(dWord, 0);
						entry.setSize(localUncompressedSize);
					}
					
				} else {
					//Just skip the compressed size.
					stream.skip(compressedSize);
				}

				if (verbose)
					System.out.println("================================================End=" + markerString + "\n");

			} // if
			else
				if (markerString.equalsIgnoreCase("2014b50")) {

					/*
					 * Central file header //0X02014B50
					 * 
					 * central file header signature 4 (0X02014B50) version made
					 * by 2 version needed to extract 2 general purpose bit flag
					 * 2 compression method 2 last mod file time 2 last mod file
					 * date 2 crc-32 4 compressed size 4 uncompressed size 4
					 * file name length 2 extra field length 2 file comment
					 * length 2 disk number start 2 internal file attributes 2
					 * external file attributes 4 relative offset of local
					 * header 4 file name (variable size) extra field (variable
					 * size) file comment (variable size)
					 */
					if (verbose) {
						System.out.println("============MarkerString=" + markerString + " Central File Header =======");
					} // if verbose.

					// This is the fixed part of a central header after its signature: 46 bytes
					// minus the four-byte signature.
					final byte entryValue[] = new byte[42];
					stream.read(entryValue);

					// Version made by.
					final int version = (entryValue[0] & 0xff) + (entryValue[1] & 0xff00);

					float versionNumber = 0;

					// Version needed to extract.
					final int versionNeededToExtract = (entryValue[2] & 0xff) + (entryValue[3] & 0xff00);

					// General purpose bit flag.
					final int generalPurposeBitFlag = (entryValue[4] & 0xff) + ((entryValue[5] & 0xff) << 8);

					// compression Method.
					final int compressionMethod = (entryValue[6] & 0xff) + ((entryValue[7] & 0xff) << 8);

					// Last mod File time.
					final int lastModifiedTime = (entryValue[8] & 0xff) + ((entryValue[9] & 0xff) << 8);

					// Last mod File Date
					final int lastModifiedDate = (entryValue[10] & 0xff) + ((entryValue[11] & 0xff) << 8);

					// Crc-32
					final long crcValue = (entryValue[12] & 0xffL) + ((entryValue[13] & 0xffL) << 8) + ((entryValue[14] & 0xffL) << 8 << 8) + ((entryValue[15] & 0xffL) << 8 << 8 << 8);

					// compressedSize.
					long compressedSize = (entryValue[16] & 0xffL) + ((entryValue[17] & 0xffL) << 8) + ((entryValue[18] & 0xffL) << 8 << 8) + ((entryValue[19] & 0xffL) << 8 << 8 << 8);

					// uncompressedSize.
					// This could be replaced in the ZIP64 extra field.
					long uncompressedSize = (entryValue[20] & 0xffL) + ((entryValue[21] & 0xffL) << 8) + ((entryValue[22] & 0xffL) << 8 << 8) + ((entryValue[23] & 0xffL) << 8 << 8 << 8);

					// Filename length
					final int filenameLength = (entryValue[24] & 0xff) + ((entryValue[25] & 0xff) << 8);

					// Extra filed length
					final int extraFieldLength = (entryValue[26] & 0xff) + ((entryValue[27] & 0xff) << 8);

					// File Comment length
					final int fileCommentLength = (entryValue[28] & 0xff) + ((entryValue[29] & 0xff) << 8);

					// Disk Number start.
					// This can be replaced in the ZIP64 extra field.
					int diskNumberStart = (entryValue[30] & 0xff) + ((entryValue[31] & 0xff) << 8);

					// Internal file attributes
					final int internalFileAttributes = (entryValue[32] & 0xff) + ((entryValue[33] & 0xff) << 8);

					// External file attributes.
					final long externalFileAttributes = (entryValue[34] & 0xffL) + ((entryValue[35] & 0xffL) << 8) + ((entryValue[36] & 0xffL) << 8 << 8) + ((entryValue[37] & 0xffL) << 8 << 8 << 8);

					// Relative offset of local header
					long relativeOffsetOfLocalHeader = (entryValue[38] & 0xffL) + ((entryValue[39] & 0xffL) << 8) + ((entryValue[40] & 0xffL) << 8 << 8) + ((entryValue[41] & 0xffL) << 8 << 8 << 8);


					// Do date time conversion.

					//DOS time stores the seconds halved, so doubling.
					final int second = (lastModifiedTime & 0x001F) << 1; 
					final int minute = (lastModifiedTime >> 5) & 0x003F; 
					final int hour = (lastModifiedTime >> 11) & 0x001F;  
					final int day = lastModifiedDate & 0x001F; 
					final int month = (lastModifiedDate >> 5) & 0x000F;   
					final int year = ((lastModifiedDate >> 9) & 0x007F) + 1980; // 1980 is DOS epoch

					final Calendar cal = Calendar.getInstance();

					final byte str[] = new byte[filenameLength];
					stream.read(str);
					final String filename = new String(str);

					// partition extra field
					final byte extraField[] = new byte[extraFieldLength];
					stream.read(extraField);

					// Data buffer to hold the comment.
					final byte buf[] = new byte[fileCommentLength];
					stream.read(buf);
					final String fileComment = new String(buf);

					if (verbose) {
						System.out.println("filename=" + filename);
						System.out.println("Version=" + version);
						System.out.println("versionNeeded=" + versionNeededToExtract);
						System.out.println("generalBitFlag=" + generalPurposeBitFlag);
						System.out.println("compressionMethod=" + compressionMethod);
						System.out.println("Last Modified Date=" + cal.getTime());
						System.out.println("crc32=" + crcValue);
						System.out.println("compressedSize=" + compressedSize);
						System.out.println("uncompressedSize=" + uncompressedSize);
						System.out.println("diskNumberStart=" + diskNumberStart);
						System.out.println("extraField=" + extraField);
						System.out.println("comment=" + fileComment);
						System.out.println("internalFileAttributes=" + internalFileAttributes);
						System.out.println("externalFileAttributes=" + externalFileAttributes);
						System.out.println("localHeaderOffset=" + relativeOffsetOfLocalHeader);
					} // if verbose.

					// See file exists. Then a read took place.
					// otherwise create one.
					boolean fileExists = false;
					// The lookup is case-insensitive. A central header for a name already seen
					// overwrites that entry's sizes, CRC, method and time with its own values. A
					// name with no local header is added as a new entry.
					if ((entry = getEntry(filename)) != null) {
						fileExists = true;
					}

					if (fileExists) {
						entry.setCompressedSize(compressedSize);
						entry.setCrc(crcValue);
						entry.setExtra(extraField);
						entry.setMethod(compressionMethod);
						entry.setSize(uncompressedSize);
						cal.set(year, month - 1, day, hour, minute, second);
						entry.setTime(cal.getTime().getTime());
						entry.setComment(fileComment);
					} else {
						entry = new ZipEntry(filename);
						entry.setCompressedSize(compressedSize);
						entry.setCrc(crcValue);
						entry.setExtra(extraField);
						entry.setMethod(compressionMethod);
						entry.setSize(uncompressedSize);
						cal.set(year, month - 1, day, hour, minute, second);
						entry.setTime(cal.getTime().getTime());
						entry.setComment(fileComment);
						entries.add(entry);
					}

					// Process extra field.
					// This conforms to the ZIP Standard:
					// 2 - tag for this "extra" block type extraFieldKey
					// 2 - size for this "extra" block extraFieldLen
					// (variable size) field containing all the data for this block
					// Data extra field value

					int i = 0;
					long extraFieldKey;
					int extraFieldLen;
					while (i < extraField.length) {
						extraFieldKey = ((extraField[i] & 0xff) + ((extraField[i + 1] & 0xff) << 8));

						// Get the length of this extra block and copy its data.
						extraFieldLen = ((extraField[i + 2] & 0xff) + ((extraField[i + 3] & 0xff) << 8));

						final byte extraFieldValue[] = new byte[extraFieldLen];
						for (int j = 0; j < extraFieldLen; j++) {
							extraFieldValue[j] = extraField[i + j + 4];
						}

						int k = 0;
						i = i + extraFieldLen + 4;

						// Check for extra filed key.

						switch ((int) extraFieldKey) {

						// The values appear in a fixed order: uncompressed size, compressed size,
						// local header offset, then disk start. Each is present only when its
						// header field is at its all-ones maximum, so k moves past present values
						// only.
						case 0x0001: { // 64 bit ZIP
							// size 8 - 64 bit uncompressed size
							// size 8 - 64 bit compressed size
							// size 8 -64 bit local header offset
							// size 4 Disk start number

							if (Long.toHexString(uncompressedSize).equalsIgnoreCase("ffffffff")) {
								uncompressedSize = readLong(extraFieldValue, k);
								k = k + 8;
								entry.setSize(uncompressedSize);
							}

							if (Long.toHexString(compressedSize).equalsIgnoreCase("ffffffff")) {
								compressedSize = readLong(extraFieldValue, k);
								k = k + 8;
								entry.setCompressedSize(compressedSize);
							}

							if (Long.toHexString(relativeOffsetOfLocalHeader).equalsIgnoreCase("ffffffff")) {
								relativeOffsetOfLocalHeader = readLong(extraFieldValue, k);
								k = k + 8;
							}

							if (Integer.toHexString(diskNumberStart).equalsIgnoreCase("ffff")) {
								diskNumberStart = readInt(extraFieldValue, k);
							}

							if (verbose) {
								System.out.println("extraFieldKey=" + extraFieldKey);
								System.out.println("Zip64: uncompressedSize=" + uncompressedSize + " compressedSize=" + compressedSize + " localHeaderOffset=" + relativeOffsetOfLocalHeader + " diskNumberStart=" + diskNumberStart);
							} // if verbose.
						}
							break;

						default: {
							if (verbose) {
								System.out.println("extraFieldKey=" + extraFieldKey + " ...skipping");
							} // if verbose.
						}
						}

					} // End while loop for extra field key

					if (verbose)
						System.out.println("================================================End=" + markerString + "\n");

				} // if
				else
					if (markerString.equalsIgnoreCase("6054b50")) {

						/*
						 * End of central directory record //0X06054B50
						 * 
						 * end of central dir signature 4 (0X06054B50) number
						 * of this disk 2 number of the disk with the start of
						 * the central directory 2 total number of entries in
						 * the central directory on this disk 2 total number of
						 * entries in the central directory 2 size of the
						 * central directory 4 offset of start of central
						 * directory with respect to the starting disk number 4
						 * zip file comment length 2 zip file comment
						 */

						final byte endofCentralDirValue[] = new byte[18];
						// This is the fixed part of the end of central directory record after its
						// signature. The comment whose length it gives follows.
						stream.read(endofCentralDirValue);

						// number of this disk 2
						final int diskNumber = (endofCentralDirValue[0] & 0xff) + (endofCentralDirValue[1] & 0xff00);

						// number of the disk with the start of the central
						// directory 2
						final int startDisk = (endofCentralDirValue[2] & 0xff) + (endofCentralDirValue[3] & 0xff00);

						// total number of entries in the central directory on
						// this disk 2
						final int entriesInThisDisk = (endofCentralDirValue[4] & 0xff) + ((endofCentralDirValue[5] & 0xff) << 8);

						// total number of entries in the central directory 2
						final int entriesInThisArchive = (endofCentralDirValue[6] & 0xff) + ((endofCentralDirValue[7] & 0xff) << 8);

						// size of the central directory 4
						final long centralDirectorySize = (endofCentralDirValue[8] & 0xffL) + ((endofCentralDirValue[9] & 0xffL) << 8) + ((endofCentralDirValue[10] & 0xffL) << 8 << 8) + ((endofCentralDirValue[11] & 0xffL) << 8 << 8 << 8);

						// offset of start of central directory with respect to
						// the
						// starting disk number 4
						final long centralDirectoryOffset = (endofCentralDirValue[12] & 0xffL) + ((endofCentralDirValue[13] & 0xffL) << 8) + ((endofCentralDirValue[14] & 0xffL) << 8 << 8) + ((endofCentralDirValue[15] & 0xffL) << 8 << 8 << 8);

						// zip file comment length 2
						final int zipCommentLength = (endofCentralDirValue[16] & 0xff) + ((endofCentralDirValue[17] & 0xff) << 8);

						final byte[] comment = new byte[zipCommentLength];
						stream.read(comment);
						// Only the comment of the last end of central directory record seen is
						// kept. Because this record returns null, the scan ends here.
						zipComment = new String(comment);

						if (verbose) {
							System.out.println("diskNumber=" + diskNumber);
							System.out.println("startDisk=" + startDisk);
							System.out.println("entriesInThisDisk=" + entriesInThisDisk);
							System.out.println("entriesInThisArchive=" + entriesInThisArchive);
							System.out.println("centralDirectorySize=" + centralDirectorySize);
							System.out.println("centralDirectoryOffset=" + centralDirectoryOffset);
							System.out.println("zipComment=" + zipComment);
							System.out.println("=================================================End=" + markerString + "\n");
						}

					} else
						if (markerString.equalsIgnoreCase("6064b50")) {

							/*
							 * Zip64 end of central directory record
							 * 
							 * zip64 end of central dir signature 4
							 * (0x06064b50) size of zip64 end of central
							 * directory record 8 version made by 2 version
							 * needed to extract 2 number of this disk 4 number
							 * of the disk with the start of the central
							 * directory 4 total number of entries in the
							 * central directory on this disk 8 total number of
							 * entries in the central directory 8 size of the
							 * central directory 8 offset of start of central
							 * directory with respect to the starting disk
							 * number 8 zip64 extensible data sector (variable
							 * size)
							 */

							if (verbose) {
								System.out.println("============MarkerString=" + markerString + " Zip64 end of Central Dir =======");
							} // if verbose.

							// now read it all in
							byte[] eight64Buf = new byte[52];
							// This is the eight-byte record size plus the 44 fixed bytes after it.
							stream.read(eight64Buf);

							int offset = 0;

							// size of zip64 end of central directory record
							final long sizeOfZip64CentralDir = readLong(eight64Buf, offset);
							offset = offset + 8;

							// version made by
							final int versionMadeBy = readShort(eight64Buf, offset);
							offset = offset + 2;

							// version needed to extract
							final int versionNeededToExtract = readShort(eight64Buf, offset);
							offset = offset + 2;

							// number of this disk
							final int diskNumber = readInt(eight64Buf, offset);
							offset = offset + 4;

							// number of the disk with the start of the central
							// directory
							final int centralDirectoryStartDisk = readInt(eight64Buf, offset);
							offset = offset + 4;

							// total number of entries in the central directory
							// on this disk
							final long entriesInCentralDirectoryOnThisDisk = readLong(eight64Buf, offset);
							offset = offset + 8;

							// total number of entries in the central directory
							final long entriesInCentralDirectory = readLong(eight64Buf, offset);
							offset = offset + 8;

							// size of the central directory
							final long centralDirectorySize = readLong(eight64Buf, offset);
							offset = offset + 8;

							// offset of start of central directory with respect
							// to the starting disk number
							final long centralDirectoryOffset = readLong(eight64Buf, offset);
							offset = offset + 8;

							// Read the extra buffer or what is left.

							// zip64 extensible data sector (variable size)
							final long extraValuesLength = sizeOfZip64CentralDir - (offset - 8);
							final byte[] extraBuffer = new byte[(int) extraValuesLength];
							stream.read(extraBuffer);

							if (verbose) {
								System.out.println("versionMadeBy=" + versionMadeBy);
								System.out.println("versionNeeded=" + versionNeededToExtract);
								System.out.println("thisDiskNumber=" + diskNumber);
								System.out.println("centralDirectoryStartDisk=" + centralDirectoryStartDisk);
								System.out.println("entriesInCentralDirectoryOnThisDisk=" + entriesInCentralDirectoryOnThisDisk);
								System.out.println("entriesInCentralDirectory=" + entriesInCentralDirectory);
								System.out.println("centralDirectorySize=" + centralDirectorySize);
								System.out.println("centralDirectoryOffset=" + centralDirectoryOffset);
								System.out.println("extraBuffer=" + extraBuffer);
								System.out.println("================================================End=" + markerString + "\n");
							} // if verbose.

						} // if
						else
							if (markerString.equalsIgnoreCase("7064b50")) {

								/*
								 * Zip64 end of central directory locator
								 * 
								 * zip64 end of central dir locator signature 4
								 * (0x07064b50) number of the disk with the start
								 * of the zip64 end of central directory 4
								 * relative offset of the zip64 end of central
								 * directory record 8 total number of disks 4
								 */

								if (verbose) {
									System.out.println("============MarkerString=" + markerString + " Zip64 end of Central Dir Locator =======");
								} // if verbose.

								// These are the three locator fields after the signature: 4 + 8 +
								// 4 bytes.
								final byte[] eight64Buf = new byte[16];
								stream.read(eight64Buf);

								int offset = 0;

								// number of the disk with the start of the zip64
								// end of central directory
								final int centralDirectoryZip64StartDisk = readInt(eight64Buf, offset);
								offset = offset + 4;

								// relative offset of the zip64 end of central
								// directory record
								final long offsetZip64CentralDir = readLong(eight64Buf, offset);
								offset = offset + 8;

								// total number of disks
								final int totalNumDisks = readInt(eight64Buf, offset);

								if (verbose) {
									System.out.println("centralDirectoryZip64StartDisk=" + centralDirectoryZip64StartDisk);
									System.out.println("offsetZip64CentralDir=" + offsetZip64CentralDir);
									System.out.println("totalNumDisks=" + totalNumDisks);
									System.out.println("================================================End=" + markerString + "\n");
								} // if verbose.
							}
							else
								if (markerString.equalsIgnoreCase("8064b50")) {

									/*
									 * archive extra data record
									 * 
									 * archive extra data signature 4 (0x08064b50)
									 * extra field length 4 extra field data
									 * (variable size)
									 * 
									 * Note: All fields stored in Intel low-byte/high-byte
									 * order.
									 * 
									 */
									if (verbose) {
										System.out.println("============MarkerString=" + markerString + " Extra Data Record =======");
									} // if verbose.

									byte[] extraDataRecord = new byte[4];
									stream.read(extraDataRecord);

									long extraFieldLength = (extraDataRecord[0] & 0xffL) + ((extraDataRecord[1] & 0xffL) << 8) + ((extraDataRecord[2] & 0xffL) << 8 << 8) + ((extraDataRecord[3] & 0xffL) << 8 << 8 << 8);

									byte[] extraData = new byte[(int) extraFieldLength];
									stream.read(extraData);

									if (verbose) {
										System.out.println("Extra Field Value=" + extraData);
										System.out.println("================================================End=" + markerString + "\n");
									} // if verbose.

								}
								else
									if (markerString.equalsIgnoreCase("8074b50")) {

										/*
										 * data descriptor signature
										 * 
										 * When compressing files, compressed size, uncompressed size and crc-32 do not
										 * need to be known before compression.  Use general purpose bit-flag 3, which will
										 * use this data descriptor signature to specify these field.
										 * 
										 * data descriptor signature 4 (0x08074b50)
										 * crc-32 4
										 * compressed size 4
										 * uncompressed size 4
										 * ---------------------------
										 * 16 bytes
										 * 
										 */
										if (verbose) {
											// Only the signature is consumed here. Since no entry
											// is returned, the scan ends at this record.
											System.out.println("============MarkerString=" + markerString + " Data Descriptor signature =======");
										} // if verbose.

										if (verbose) {
											System.out.println("================================================End=" + markerString + "\n");
										} // if verbose.

									}
									else
										if (markerString.equalsIgnoreCase("5054b50")) {

											/*
											 * digital signature
											 * 
											 * header signature 4 (0x05054b50)
											 * size of data 2
											 * signature data (variable size)
											 */

											if (verbose) {
												System.out.println("============MarkerString=" + markerString + " Digital Signature =======");
											} // if verbose.

											byte[] singatureLengthBuffer = new byte[2];
											stream.read(singatureLengthBuffer);

											int dataSize = (singatureLengthBuffer[0] & 0xff) + ((singatureLengthBuffer[1] & 0xff) << 8);

											byte[] signatureBuffer = new byte[dataSize];
											stream.read(signatureBuffer);

											if (verbose) {
												System.out.println("Signature Value=" + signatureBuffer);
												System.out.println("================================================End=" + markerString + "\n");
											} // if verbose.

										} else {
											// Unknown signatures are printed and end the scan,
											// because null is returned. This includes the all-zero
											// word left in the fresh buffer when reading at end of
											// file.
											System.out.println(" ============MarkerString=" + markerString + " UNKNOWN =======\n\n");
										}

		} catch (final Exception ex) {
			// A partly built entry can still be returned when parsing stops part-way through a
			// record.
			ex.printStackTrace();
		}

		return entry;
	}

	/**
	 * Reads eight bytes little-endian. The low half is masked with 0xFFFFFFFFL so its top bit does
	 * not sign-extend; FF FF FF FF 00 00 00 00 gives 4294967295, not -1.
	 */
	private static long readLong(byte[] input, int offset) {
		return ((long) (((input[offset + 7] & 0xFF) << 24) + ((input[offset + 6] & 0xFF) << 16) + ((input[offset + 5] & 0xFF) << 8) + (input[offset + 4] & 0xFF)) << 32) + (((input[offset + 3] & 0xFF) << 24) + ((input[offset + 2] & 0xFF) << 16) + ((input[offset + 1] & 0xFF) << 8) + (input[offset] & 0xFF) & 0xFFFFFFFFL);
	}

	/**
	 * Reads four bytes little-endian into a signed int, so values of 2^31 and above come out
	 * negative.
	 */
	private static int readInt(byte[] input, int offset) {
		return ((input[offset + 3] & 0xFF) << 24) + ((input[offset + 2] & 0xFF) << 16) + ((input[offset + 1] & 0xFF) << 8) + (input[offset] & 0xFF);
	}

	private static int readShort(byte[] input, int offset) {
		return ((input[offset + 1] & 0xFF) << 8) + (input[offset] & 0xFF);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The call site infers T as RuntimeException, so the compiler demands no declaration. The
		// erased cast throws the original exception unchanged.
		throw (T) thrown;
	}

}
