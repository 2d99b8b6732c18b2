/*
 * Stand-in for libNSaferJNI, the native crypto library behind com.melvivio.NSaferJNI, which cannot
 * be had. A small JNI library of our own that hands the work on to OpenSSL's libcrypto.
 *
 * Byte formats:
 * - N_GenerateKeypair(5, 2): a new P-256 key pair as {public, private}: public is the DER
 *   SubjectPublicKeyInfo (X.509, 91 bytes), private the DER PKCS#8 PrivateKeyInfo.
 * - N_DeriveKey(5, 2, peerPublic, ownPrivate): the ECDH shared secret, the 32-byte X coordinate.
 * - N_Sign(7, key, message): HMAC-SHA-256, 32 bytes.
 * - Derived bytes of a seed under a label and a parameter: the concatenated blocks
 *   SHA-256(seed || label || parameter || counter), the numbers 4 bytes big-endian, counter 0, 1 ...
 * - Permutation of 0..n-1 from a seed under a label: with the seed's derived bytes under that label
 *   and parameter n, start from 0..n-1 and, for i from n-1 down to 1, swap places i and
 *   j = (derived bytes 2i and 2i+1 as a big-endian number) % (i+1).
 * - N_Encrypt(5, key, data) maps each byte b to table[b], table being the permutation of 0..255
 *   from key under label 1; N_Decrypt maps back. N_GenRandFromSeed(seed, n): n derived bytes under
 *   label 2; N_GenPermutation(seed, n): the permutation under label 3; N_GenPadString(seed, n, len):
 *   the len derived bytes d under label 4 and parameter n, with d[0] turned into a count
 *   c = n + d[0] % (256 - n) and d[1] into a place d[1] % (c - n + 1) where n bytes fit in c (the
 *   keypads hide the pressed key at that place among that many random numbers);
 *   N_GenKeyGapString(seed, k, max): the first k+1 values of the permutation of 0..max under label 5.
 * A null or malformed argument gives null and sets the code that N_GetStatusCode returns.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/x509.h>

#define STATUS_NULL_ARGUMENT 1001
#define STATUS_BAD_ARGUMENT 1002
#define STATUS_CRYPTO_FAILURE 1003
#define STATUS_NO_MEMORY 1004

#define LABEL_CIPHER 1
#define LABEL_RANDOM 2
#define LABEL_PERMUTATION 3
#define LABEL_PAD 4
#define LABEL_KEY_GAP 5

/* 0, or the code of the last failure. */
static volatile int status = 0;

static void *fail(int code)
{
	status = code;
	return NULL;
}

/* A copy of a Java byte array (the caller frees it), or NULL with the status set. */
static unsigned char *bytes_in(JNIEnv *env, jbyteArray array, int *length)
{
	unsigned char *buffer;

	if (array == NULL)
		return fail(STATUS_NULL_ARGUMENT);
	*length = (*env)->GetArrayLength(env, array);
	buffer = malloc((size_t) *length + 1);
	if (buffer == NULL)
		return fail(STATUS_NO_MEMORY);
	(*env)->GetByteArrayRegion(env, array, 0, *length, (jbyte *) buffer);
	return buffer;
}

static jbyteArray bytes_out(JNIEnv *env, const unsigned char *data, int length)
{
	jbyteArray array = (*env)->NewByteArray(env, length);

	if (array == NULL)
		return fail(STATUS_NO_MEMORY);
	(*env)->SetByteArrayRegion(env, array, 0, length, (const jbyte *) data);
	return array;
}

static void put32(unsigned char *out, unsigned int value)
{
	out[0] = value >> 24;
	out[1] = value >> 16;
	out[2] = value >> 8;
	out[3] = value;
}

static int derive_bytes(const unsigned char *seed, int seed_length, unsigned int label,
		unsigned int parameter, unsigned char *out, int length)
{
	unsigned char block[EVP_MAX_MD_SIZE], suffix[12];
	unsigned int counter, size;
	int done, ok = 1;
	EVP_MD_CTX *ctx = EVP_MD_CTX_new();

	if (ctx == NULL)
		return 0;
	put32(suffix, label);
	put32(suffix + 4, parameter);
	for (counter = 0, done = 0; ok && done < length; counter++, done += 32) {
		put32(suffix + 8, counter);
		ok = EVP_DigestInit_ex(ctx, EVP_sha256(), NULL) && EVP_DigestUpdate(ctx, seed, seed_length)
				&& EVP_DigestUpdate(ctx, suffix, sizeof suffix)
				&& EVP_DigestFinal_ex(ctx, block, &size);
		if (ok)
			memcpy(out + done, block, length - done < 32 ? length - done : 32);
	}
	EVP_MD_CTX_free(ctx);
	return ok;
}

/* Writes a permutation of 0..n-1 (1 <= n <= 256) derived from seed. */
static int permutation(const unsigned char *seed, int seed_length, unsigned int label, int n,
		unsigned char *out)
{
	unsigned char random[2 * 256], swap;
	int i, j;

	if (!derive_bytes(seed, seed_length, label, n, random, 2 * n))
		return 0;
	for (i = 0; i < n; i++)
		out[i] = i;
	for (i = n - 1; i > 0; i--) {
		j = ((random[2 * i] << 8) | random[2 * i + 1]) % (i + 1);
		swap = out[i];
		out[i] = out[j];
		out[j] = swap;
	}
	return 1;
}

/* The seed's permutation of 0..n-1 under label, its first count values as a Java byte array. */
static jbyteArray permutation_out(JNIEnv *env, jbyteArray seed, unsigned int label, int n, int count)
{
	unsigned char values[256], *s;
	int length;
	jbyteArray result = NULL;

	if (n < 1 || n > 256 || count < 0 || count > n)
		return fail(STATUS_BAD_ARGUMENT);
	s = bytes_in(env, seed, &length);
	if (s == NULL)
		return NULL;
	if (permutation(s, length, label, n, values))
		result = bytes_out(env, values, count);
	else
		status = STATUS_CRYPTO_FAILURE;
	free(s);
	return result;
}

/* length bytes derived from seed under label and parameter, as a Java byte array. */
static jbyteArray derived_out(JNIEnv *env, jbyteArray seed, unsigned int label, unsigned int parameter,
		int length)
{
	unsigned char *s, *out;
	int seed_length;
	jbyteArray result = NULL;

	if (length < 0)
		return fail(STATUS_BAD_ARGUMENT);
	s = bytes_in(env, seed, &seed_length);
	if (s == NULL)
		return NULL;
	out = malloc((size_t) length + 1);
	if (out == NULL)
		status = STATUS_NO_MEMORY;
	else if (derive_bytes(s, seed_length, label, parameter, out, length))
		result = bytes_out(env, out, length);
	else
		status = STATUS_CRYPTO_FAILURE;
	free(out);
	free(s);
	return result;
}

/* Each byte of data through the key's table (or its inverse). */
static jbyteArray substitute(JNIEnv *env, jint algorithm, jbyteArray key, jbyteArray data, int inverse)
{
	unsigned char table[256], inverse_table[256], *k, *d;
	int key_length, length, i;
	jbyteArray result = NULL;

	if (algorithm != 5)
		return fail(STATUS_BAD_ARGUMENT);
	k = bytes_in(env, key, &key_length);
	if (k == NULL)
		return NULL;
	d = bytes_in(env, data, &length);
	if (d != NULL) {
		if (permutation(k, key_length, LABEL_CIPHER, 256, table)) {
			for (i = 0; i < 256; i++)
				inverse_table[table[i]] = i;
			for (i = 0; i < length; i++)
				d[i] = inverse ? inverse_table[d[i]] : table[d[i]];
			result = bytes_out(env, d, length);
		} else {
			status = STATUS_CRYPTO_FAILURE;
		}
		free(d);
	}
	free(k);
	return result;
}

JNIEXPORT jint JNICALL Java_com_melvivio_NSaferJNI_N_1GetStatusCode(JNIEnv *env, jobject self)
{
	return status;
}

JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1Base64Decode(JNIEnv *env, jobject self,
		jstring toBeDecoded)
{
	const char *text;
	unsigned char *out;
	int length, size = 0, last = 0;
	EVP_ENCODE_CTX *ctx;
	jbyteArray result = NULL;

	if (toBeDecoded == NULL)
		return fail(STATUS_NULL_ARGUMENT);
	text = (*env)->GetStringUTFChars(env, toBeDecoded, NULL);
	if (text == NULL)
		return fail(STATUS_NO_MEMORY);
	length = strlen(text);
	out = malloc(length / 4 * 3 + 3);
	ctx = EVP_ENCODE_CTX_new();
	if (out == NULL || ctx == NULL) {
		status = STATUS_NO_MEMORY;
	} else {
		EVP_DecodeInit(ctx);
		if (EVP_DecodeUpdate(ctx, out, &size, (const unsigned char *) text, length) < 0
				|| EVP_DecodeFinal(ctx, out + size, &last) < 0)
			status = STATUS_BAD_ARGUMENT;
		else
			result = bytes_out(env, out, size + last);
	}
	EVP_ENCODE_CTX_free(ctx);
	free(out);
	(*env)->ReleaseStringUTFChars(env, toBeDecoded, text);
	return result;
}

JNIEXPORT jstring JNICALL Java_com_melvivio_NSaferJNI_N_1Base64Encode(JNIEnv *env, jobject self,
		jbyteArray raw)
{
	unsigned char *data, *text;
	int length;
	jstring result = NULL;

	data = bytes_in(env, raw, &length);
	if (data == NULL)
		return NULL;
	text = malloc(4 * (((size_t) length + 2) / 3) + 1);
	if (text == NULL) {
		status = STATUS_NO_MEMORY;
	} else {
		EVP_EncodeBlock(text, data, length);
		result = (*env)->NewStringUTF(env, (const char *) text);
		free(text);
	}
	free(data);
	return result;
}

/* {public, private}; on failure both elements are null. */
JNIEXPORT jobjectArray JNICALL Java_com_melvivio_NSaferJNI_N_1GenerateKeypair(JNIEnv *env, jobject self,
		jint nAlgorithm, jint nParam)
{
	jclass byteArrayClass;
	jobjectArray pair;
	jbyteArray publicKey = NULL, privateKey = NULL;
	EVP_PKEY *key = NULL;
	PKCS8_PRIV_KEY_INFO *info = NULL;
	unsigned char *publicDer = NULL, *privateDer = NULL;
	int publicLength = 0, privateLength = 0;

	byteArrayClass = (*env)->FindClass(env, "[B");
	if (byteArrayClass == NULL)
		return NULL;
	pair = (*env)->NewObjectArray(env, 2, byteArrayClass, NULL);
	(*env)->DeleteLocalRef(env, byteArrayClass);
	if (pair == NULL)
		return NULL;
	if (nAlgorithm != 5 || nParam != 2) {
		status = STATUS_BAD_ARGUMENT;
		return pair;
	}
	key = EVP_PKEY_Q_keygen(NULL, NULL, "EC", "P-256");
	if (key != NULL) {
		info = EVP_PKEY2PKCS8(key);
		publicLength = i2d_PUBKEY(key, &publicDer);
	}
	if (info != NULL)
		privateLength = i2d_PKCS8_PRIV_KEY_INFO(info, &privateDer);
	if (publicLength > 0 && privateLength > 0) {
		publicKey = bytes_out(env, publicDer, publicLength);
		privateKey = publicKey == NULL ? NULL : bytes_out(env, privateDer, privateLength);
		if (privateKey != NULL) {
			(*env)->SetObjectArrayElement(env, pair, 0, publicKey);
			(*env)->SetObjectArrayElement(env, pair, 1, privateKey);
			(*env)->DeleteLocalRef(env, privateKey);
		}
		if (publicKey != NULL)
			(*env)->DeleteLocalRef(env, publicKey);
	} else {
		status = STATUS_CRYPTO_FAILURE;
	}
	if (privateDer != NULL)
		OPENSSL_clear_free(privateDer, privateLength);
	OPENSSL_free(publicDer);
	PKCS8_PRIV_KEY_INFO_free(info);
	EVP_PKEY_free(key);
	return pair;
}

JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1Sign(JNIEnv *env, jobject self,
		jint nAlgorithm, jbyteArray priv, jbyteArray message)
{
	unsigned char *k, *m = NULL, mac[EVP_MAX_MD_SIZE];
	unsigned int size;
	int key_length, length;
	jbyteArray result = NULL;

	if (nAlgorithm != 7)
		return fail(STATUS_BAD_ARGUMENT);
	k = bytes_in(env, priv, &key_length);
	if (k != NULL)
		m = bytes_in(env, message, &length);
	if (m != NULL) {
		if (HMAC(EVP_sha256(), k, key_length, m, length, mac, &size) != NULL)
			result = bytes_out(env, mac, size);
		else
			status = STATUS_CRYPTO_FAILURE;
	}
	free(m);
	free(k);
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1DeriveKey(JNIEnv *env, jobject self,
		jint nAlgorithm, jint nCount, jbyteArray pass, jbyteArray salt)
{
	unsigned char *peerDer, *ownDer = NULL, secret[256];
	const unsigned char *p;
	int peerLength, ownLength;
	size_t size = sizeof secret;
	EVP_PKEY *peer = NULL, *own = NULL;
	EVP_PKEY_CTX *ctx = NULL;
	jbyteArray result = NULL;

	if (nAlgorithm != 5 || nCount != 2)
		return fail(STATUS_BAD_ARGUMENT);
	peerDer = bytes_in(env, pass, &peerLength);
	if (peerDer != NULL)
		ownDer = bytes_in(env, salt, &ownLength);
	if (ownDer != NULL) {
		p = peerDer;
		peer = d2i_PUBKEY(NULL, &p, peerLength);
		p = ownDer;
		own = d2i_AutoPrivateKey(NULL, &p, ownLength);
		if (peer == NULL || own == NULL)
			status = STATUS_BAD_ARGUMENT;
		else if ((ctx = EVP_PKEY_CTX_new(own, NULL)) == NULL || EVP_PKEY_derive_init(ctx) <= 0
				|| EVP_PKEY_derive_set_peer(ctx, peer) <= 0
				|| EVP_PKEY_derive(ctx, secret, &size) <= 0)
			status = STATUS_CRYPTO_FAILURE;
		else
			result = bytes_out(env, secret, size);
		OPENSSL_cleanse(secret, sizeof secret);
		OPENSSL_cleanse(ownDer, ownLength);
	}
	EVP_PKEY_CTX_free(ctx);
	EVP_PKEY_free(own);
	EVP_PKEY_free(peer);
	free(ownDer);
	free(peerDer);
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1Encrypt(JNIEnv *env, jobject self,
		jint nAlgorithm, jbyteArray key, jbyteArray message)
{
	return substitute(env, nAlgorithm, key, message, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1Decrypt(JNIEnv *env, jobject self,
		jint nAlgorithm, jbyteArray key, jbyteArray cipherText)
{
	return substitute(env, nAlgorithm, key, cipherText, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1GenRandFromSeed(JNIEnv *env, jobject self,
		jbyteArray seed, jint size)
{
	return derived_out(env, seed, LABEL_RANDOM, 0, size);
}

JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1GenPermutation(JNIEnv *env, jobject self,
		jbyteArray seed, jint range)
{
	return permutation_out(env, seed, LABEL_PERMUTATION, range, range);
}

JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1GenPadString(JNIEnv *env, jobject self,
		jbyteArray charSet, jint recordLength, jint bufLen)
{
	jbyteArray result;
	jbyte layout[2];
	int count;

	if (recordLength < 1 || recordLength > 255 || bufLen < 2)
		return fail(STATUS_BAD_ARGUMENT);
	result = derived_out(env, charSet, LABEL_PAD, recordLength, bufLen);
	if (result != NULL) {
		(*env)->GetByteArrayRegion(env, result, 0, 2, layout);
		count = recordLength + (layout[0] & 0xff) % (256 - recordLength);
		layout[0] = count;
		layout[1] = (layout[1] & 0xff) % (count - recordLength + 1);
		(*env)->SetByteArrayRegion(env, result, 0, 2, layout);
	}
	return result;
}

/* terminatorIndex + 1 distinct values in 0..length. */
JNIEXPORT jbyteArray JNICALL Java_com_melvivio_NSaferJNI_N_1GenKeyGapString(JNIEnv *env, jobject self,
		jbyteArray pad, jint terminatorIndex, jint length)
{
	if (terminatorIndex < 0 || length > 255)
		return fail(STATUS_BAD_ARGUMENT);
	return permutation_out(env, pad, LABEL_KEY_GAP, length + 1, terminatorIndex + 1);
}
