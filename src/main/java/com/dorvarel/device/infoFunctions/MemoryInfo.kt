package com.dorvarel.device.infoFunctions

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs

object MemoryInfo {

    /**
     * Get RAM usage information.
     * @return Pair where first is used RAM and second is total RAM in bytes.
     */
    fun getRAMInfo(context: Context): Pair<Long, Long> {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        val totalRAM = memoryInfo.totalMem
        // Used RAM is total minus what the system reports as available, so memory held by
        // reclaimable caches counts as free, not used.
        val usedRAM = totalRAM - memoryInfo.availMem

        return Pair(usedRAM, totalRAM)
    }

    /**
     * Get system storage usage information.
     * @return Pair where first is used system storage and second is total system storage in bytes.
     */
    fun getSystemStorageInfo(): Pair<Long, Long> {
        // Sizes are block counts times block size in Long, e.g. 1,000,000 blocks of 4096 bytes
        // gives 4,096,000,000 bytes, past the Int range.
        val statFs = StatFs(Environment.getRootDirectory().absolutePath)
        val blockSize = statFs.blockSizeLong
        val totalBlocks = statFs.blockCountLong
        val availableBlocks = statFs.availableBlocksLong

        val totalSystemStorage = totalBlocks * blockSize
        // Available blocks are those usable by apps, excluding any reserved for root, so used here
        // can exceed the space files actually occupy.
        val usedSystemStorage = totalSystemStorage - (availableBlocks * blockSize)

        return Pair(usedSystemStorage, totalSystemStorage)
    }

    /**
     * Get internal storage usage information.
     * @return Pair where first is used internal storage and second is total internal storage in bytes.
     */
    fun getInternalStorageInfo(): Pair<Long, Long> {
        // Same arithmetic as the system partition, applied to the data directory where app and
        // user data live.
        val statFs = StatFs(Environment.getDataDirectory().absolutePath)
        val blockSize = statFs.blockSizeLong
        val totalBlocks = statFs.blockCountLong
        val availableBlocks = statFs.availableBlocksLong

        val totalInternalStorage = totalBlocks * blockSize
        val usedInternalStorage = totalInternalStorage - (availableBlocks * blockSize)

        return Pair(usedInternalStorage, totalInternalStorage)
    }
}
