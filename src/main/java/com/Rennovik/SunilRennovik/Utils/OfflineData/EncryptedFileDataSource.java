package com.Rennovik.SunilRennovik.Utils.OfflineData;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The offline players' data source: reads a downloaded file that Encrypter.encrypt(File) wrote
 * (AES/CTR, the app's key, a zero counter) and hands ExoPlayer the plain bytes, from any position.
 */
public class EncryptedFileDataSource extends BaseDataSource {
    private static final byte[] SECRET_KEY = "1234567890123456".getBytes();

    private RandomAccessFile file;
    private Uri uri;
    private Cipher cipher;
    private long bytesRemaining;
    private boolean opened;

    public EncryptedFileDataSource() {
        super(false);
    }

    /** A cipher that decrypts from the given position of the file on. */
    private static Cipher cipherAt(long position) throws GeneralSecurityException {
        byte[] counter = BigInteger.valueOf(position / 16).toByteArray();
        byte[] iv = new byte[16];
        System.arraycopy(counter, Math.max(0, counter.length - 16), iv, Math.max(0, 16 - counter.length), Math.min(16, counter.length));
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SECRET_KEY, "AES"), new IvParameterSpec(iv));
        cipher.update(new byte[(int) (position % 16)]);
        return cipher;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        file = new RandomAccessFile(uri.getPath() != null ? new File(uri.getPath()) : new File(uri.toString()), "r");
        file.seek(dataSpec.position);
        try {
            cipher = cipherAt(dataSpec.position);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? file.length() - dataSpec.position : dataSpec.length;
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int read = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        try {
            cipher.update(buffer, offset, read, buffer, offset);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        bytesRemaining -= read;
        bytesTransferred(read);
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (file != null) {
                file.close();
            }
        } finally {
            file = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    /** Builds the data source for the player's media sources. */
    public static class Factory implements DataSource.Factory {
        private final TransferListener listener;

        public Factory(@Nullable TransferListener listener) {
            this.listener = listener;
        }

        @Override
        public DataSource createDataSource() {
            EncryptedFileDataSource dataSource = new EncryptedFileDataSource();
            if (listener != null) {
                dataSource.addTransferListener(listener);
            }
            return dataSource;
        }
    }
}
