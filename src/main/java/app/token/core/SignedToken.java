package app.token.core;

/**
 * A token whose {@link #toString()} method returns its serialized
 * representation.
 *
 **/  
public class SignedToken
{

	/** The serialized representation of the token */
	public final String token;
	
	/** The key id */
	public final String keyId;

	/** The secret key */
	public final byte[] key;

	/**
	 * Creates a new Signed token from its serialized representation.
	 * 
	 * @param keyId The Key Id
	 * @param token the serialized representation of the token
	 * @param key      the secret key; must not be null
	 */
	public SignedToken(String keyId, String token, byte[] key)
	{
		this.keyId = keyId;
		this.token = token;
		this.key = key;
		
		// Because the check throws, no instance escapes with a null key.
		if(key == null) {
			throw new IllegalArgumentException("The Secret cannot be null");
		}
	}

	
	
	/**
	 * Returns the serialized representation of this token
	 */
	@Override
	public String toString()
	{
		return token;
	}

}
