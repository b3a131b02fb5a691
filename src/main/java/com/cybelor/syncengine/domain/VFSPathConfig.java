/*
 * Holds the settings for one file-transfer endpoint (protocol, host, port, credentials, target
 * directory and S3 bucket) and builds URI strings from them. Most string setters turn null into ""
 * and trim, so the matching getters return non-null text. The password is stored only as
 * AES-encrypted bytes and the certificate pass phrase only as DES-encrypted bytes, and each is
 * decrypted when asked for. getVFSUri expands %-marked path variables and includes the port.
 * getFriendlyUri uses the raw directory, omits the port and never shows a password.
 */
package com.cybelor.syncengine.domain;

import com.obnorix.common.crypto.AbstractEncryptor;
import com.obnorix.common.crypto.DesEncryptor;
import com.obnorix.common.domain.DomainObject;
import com.obnorix.common.utils.ExceptionUtils;
import com.obnorix.common.utils.FilePaths;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.support.AesCrypto;
import com.cybelor.syncengine.support.PathVariables;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Everything needed to connect to a system (ex., local filesystem or 
 * FTP server) to transmit files.
 */
public class VFSPathConfig extends DomainObject {

  // Filesystem protocol
  private String protocol = "file";
  private String hostname = "";
  private String domain = "";
  private String username = "";
  // encrypted password
  private byte[] ep;
  /**
   * Field initializers run in textual order, so protocol is already "file" here and the port
   * starts as "". Calling setProtocol later does not change the port.
   */
  private String port = VFSPathHelper.defaultPortFor(protocol);
  private String destinationDirectory = "";
  private String certificateKeyFile = "";
  /**
   * A null value means no pass phrase has been set, and the plaintext getter then returns "".
   */
  private byte[] encryptedCertificatePassPhrase;
  private boolean ftpPassiveMode = true;
  /**
   * Unlike the other strings, this starts as null and its setter neither trims nor replaces null.
   * The URI builders write "" back into it when they find null.
   */
  private String s3BucketName = null;
  /**
   * Read only by getFriendlyUri, and only for snsOnline endpoints.
   */
  private boolean selfDecidingPath = true;
  
  private String trunxObjId = "";   
 
  public VFSPathConfig() {
    super();
  }

  private byte[] getEp() {
    return ep;
  }

  private void setEp(byte[] ep) {
    this.ep = ep;
  }

  /**
   * Returns "" when no password was ever stored; otherwise the AES-decrypted text.
   */
  public String getPlaintextPassword() {
    String password = "";
    if (getEp() != null) {
      password = AesCrypto.decrypt(getEp());
    }
    return password;
  }

  public void setPlaintextPassword(String password) {
	    // A null password is treated as "" and surrounding whitespace is removed before
	    // encryption.
	    byte [] encrypted = AesCrypto.encryptText(ExceptionUtils.emptyIfNull(password).trim(), false);
	    
	    setEp(encrypted);	    
  }


  /**
   * @see VFSPathHelper#defaultPortFor(String)
   */
  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String protocol) {
    this.protocol = ExceptionUtils.emptyIfNull(protocol).trim();
  }

  public String getHostname() {
    return hostname;
  }

  public void setHostname(String hostname) {
    this.hostname = ExceptionUtils.emptyIfNull(hostname).trim();
  }

  public String getDomain() {
    return this.domain;
  }

  public void setDomain(String domain) {
    this.domain = ExceptionUtils.emptyIfNull(domain).trim();
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = ExceptionUtils.emptyIfNull(username).trim();
  }

  public String getPort() {
    return port;
  }

  public void setPort(String port) {
    this.port = ExceptionUtils.emptyIfNull(port).trim();
  }

  public String getDestinationDirectory() {
    return destinationDirectory;
  }

  public void setDestinationDirectory(String destinationDirectory) {
    this.destinationDirectory = ExceptionUtils.emptyIfNull(destinationDirectory).trim();
  }

  public String getS3BucketName() {
    return this.s3BucketName;
  }


  public void setS3BucketName(String s3Bucket) {
    this.s3BucketName = s3Bucket;
  }
  

  public String getCertificateKeyFile() {
    return certificateKeyFile;
  }

  public void setCertificateKeyFile(String certificateKeyFile) {
    this.certificateKeyFile = ExceptionUtils.emptyIfNull(certificateKeyFile).trim();
  }

  public byte[] getEncryptedCertificatePassPhrase() {
    return encryptedCertificatePassPhrase;
  }

  public void setEncryptedCertificatePassPhrase(byte[] password) {
    this.encryptedCertificatePassPhrase = password;
  }

  public String getPlaintextCertificatePassPhrase() {
    String password = "";
    // A new DesEncryptor is made on every call, both here and in the setter.
    AbstractEncryptor crypt = new DesEncryptor();
    if (getEncryptedCertificatePassPhrase() != null)
      password = crypt.decrypt(getEncryptedCertificatePassPhrase());
    return password;
  }

  public void setPlaintextCertificatePassPhrase(String password) {
    AbstractEncryptor crypt = new DesEncryptor();
    byte[] encrypted;
    encrypted = crypt.encrypt(ExceptionUtils.emptyIfNull(password).trim());
    setEncryptedCertificatePassPhrase(encrypted);

  }

  // display name of the VFS type
  public String getProtocolDescription() {
    // Matching is exact and case-sensitive, including the mixed-case "snsOnline". Any other
    // protocol, such as "rsh" (which does have a default port in VFSPathHelper), gives "Unknown".
    if ("file".equals(protocol))
      return "LOCAL SHARE";
    else if ("smb".equals(protocol))
      return "SMB SHARE";
    else if ("ssh".equals(protocol))
      return "SSH";
    else if ("sftp".equals(protocol))
      return "SFTP";
    else if ("ftp".equals(protocol))
      return "FTP";
    else if ("http".equals(protocol))
      return "HTTP";
    else if ("https".equals(protocol))
      return "HTTPS";
    else if ("s3".equals(protocol))
      return "S3";
    else if ("s3secure".equals(protocol))
      return "S3SECURE";
    else if ("snsOnline".equals(protocol))
      return "SNSONLINE";
    else
      return "Unknown";
  }

  public boolean isFtpPassiveMode() {
    return ftpPassiveMode;
  }

  public void setFtpPassiveMode(boolean ftpPassiveMode) {
    this.ftpPassiveMode = ftpPassiveMode;
  }

  /**
   * This is the consolidated, human friendly view of a VFS URI string.
   * <p>
   * The returned string never contains the user's password.
   */
  public String getFriendlyUri() {
		String username = "";
	    StringBuilder builder = new StringBuilder();
	    if ("file".equals(getProtocol())) {
	        // For a local endpoint the directory alone is the display form.
	        return getDestinationDirectory();
	      }
	      else if ("smb".equals(getProtocol())) {
	        // No hostname is added, so the directory is expected to carry the share location
	        // itself.
	        builder.append(getProtocol()).append("://").append(getDestinationDirectory());
	        return builder.toString();
	      }
	      else if ("s3".equals(getProtocol())) {
	        if (this.getS3BucketName() == null) {
	          // This getter can change state: a null bucket is replaced with "".
	          this.setS3BucketName("");
	        }
	        builder.append("s3").append("://").append(getS3BucketName());
	        if (!getDestinationDirectory().startsWith("/")) {
	          builder.append("/");
	        }
	        builder.append(getDestinationDirectory());
	        return builder.toString();
	      }
	      else if ("s3secure".equals(getProtocol())) {
	        if (this.getS3BucketName() == null) {
	          this.setS3BucketName("");
	        }
	        // s3secure endpoints are shown with the same "s3" scheme as plain s3.
	        builder.append("s3").append("://").append(getS3BucketName());
	        if (!getDestinationDirectory().startsWith("/")) {
	          builder.append("/");
	        }
	        builder.append(getDestinationDirectory());
	        return builder.toString();
	      }else if ("snsOnline".equals(getProtocol())) {
	    	// An empty username is displayed as "-".
	    	username = (getUsername().equals(""))?"-":getUsername();	    	
		    if (this.selfDecidingPath) {
           // In self-managed mode a localized message with the engine name is shown, followed by
           // the username and directory in brackets.
           return SyncUtils.getMessages().getMessage("service.vfspath.config.snsautomanagepath", ServiceManager.getEngineName()) 
          		    		                  + " ("+username+" - "+getDestinationDirectory()+")"; 
		    }else{
		    	return "snsOnline://"+getDestinationDirectory()+" ("+ username +")";
		    }
	      } else {
	        builder.append(getProtocol()).append("://");
	        builder.append(getHostname());
	        if (!getDestinationDirectory().startsWith("/")) {
				builder.append("/"); 
			}
	        builder.append(getDestinationDirectory());
	        return builder.toString();
	      }
  }
   
  public String getVFSUri() {
	  
	    String destinationDirectory = null;
	    
	    // expand path variables marked with '%'
	    if (this.getDestinationDirectory().contains("%")) 
	    	destinationDirectory = PathVariables.getInstance().expand(getDestinationDirectory());
	    else 
	    	destinationDirectory = this.getDestinationDirectory();
	    
	    
	    StringBuilder builder = new StringBuilder();
	    if ("file".equals(getProtocol())) {
	        return destinationDirectory;
	      }
	      else if ("smb".equals(getProtocol())) {
	        // As in getFriendlyUri, smb URIs carry no hostname or port.
	        builder.append(getProtocol()).append("://").append(destinationDirectory);
	        return builder.toString();
	      }
	      else if ("s3".equals(getProtocol())) {
	        if (this.getS3BucketName() == null) {
	          this.setS3BucketName("");
	        }
	        builder.append("s3").append("://").append(getS3BucketName());
	        if (!destinationDirectory.startsWith("/")) {
	          builder.append("/");
	        }
	        builder.append(destinationDirectory);
	        return builder.toString();
	      }
	      else if ("s3secure".equals(getProtocol())) {
	        if (this.getS3BucketName() == null) {
	          this.setS3BucketName("");
	        }
	        // s3secure also uses the "s3" scheme; the port field is ignored for both S3 variants.
	        builder.append("s3").append("://").append(getS3BucketName());
	        if (!destinationDirectory.startsWith("/")) {
	          builder.append("/");
	        }
	        builder.append(destinationDirectory);
	        return builder.toString();
	      }else {
	        builder.append(getProtocol()).append("://");
	        builder.append(getHostname());  
	        if (!StringUtils.isEmpty(getPort())) {
	        	builder.append(':').append(getPort());
			}
	        
	        if (!destinationDirectory.startsWith("/")) {
				builder.append("/"); 
			}
	        builder.append(destinationDirectory);
	        
	        return builder.toString();
	      }
  }

  
  public boolean isSmbNetworkShare() {
	  // All three conditions must hold: protocol "file", a UNC destination and a non-empty
	  // username.
	  if ("file".equals(protocol)
			  && FilePaths.isUncPath(this.destinationDirectory) 
			  && StringUtils.isNotEmpty(this.username)) {
		  return true;
	  } else {
		  return false;
	  }
	  }


	public boolean isSelfDecidingPath() {
		return this.selfDecidingPath;
	}


	public void setSelfDecidingPath(boolean selfDecidingPath) {
		this.selfDecidingPath = selfDecidingPath;
	}
		
	public String getTrunxObjId() {
		return trunxObjId;
	}

	public void setTrunxObjId(String trunxObjId) {
		this.trunxObjId = trunxObjId;
	}

	
  public String toString() {
    return (ToStringBuilder.reflectionToString(this));
  }

  /**
   * selfDecidingPath and trunxObjId are not compared, so configs that differ only in those fields
   * count as equal. EqualsBuilder compares the encrypted byte arrays element by element.
   */
  public boolean equals(Object other) {
    boolean result = false;
    if (other instanceof VFSPathConfig) {
      VFSPathConfig that = (VFSPathConfig) other;
      result = new EqualsBuilder().append(this.getDestinationDirectory(), that.getDestinationDirectory())
              .append(this.getHostname(), that.getHostname())
              .append(this.getUsername(), that.getUsername())
              .append(this.getProtocol(), that.getProtocol())
              .append(this.getEp(), that.getEp())
              .append(this.getPort(), that.getPort())
              .append(this.isFtpPassiveMode(), that.isFtpPassiveMode())
              .append(this.getS3BucketName(), that.getS3BucketName())
              .append(this.getCertificateKeyFile(), that.getCertificateKeyFile())
              .append(this.getEncryptedCertificatePassPhrase(), that.getEncryptedCertificatePassPhrase())
              .append(this.getDomain(), that.getDomain())
              .isEquals();
    }
    return result;
  }
  
  /**
   * Looks only at whether encrypted bytes are stored, not at whether they decrypt to a non-empty
   * password.
   */
  public final boolean hasPassword(){
		if ( getEp() != null) {
			return true;
		} else {
			return false;
		}
	}


}
