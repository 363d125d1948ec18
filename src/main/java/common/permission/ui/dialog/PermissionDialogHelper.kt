/*
 * Asks for runtime permissions the way the app's screens do: what is already granted goes
 * straight to onSuccess; otherwise a dialog says what each permission is for, and on consent the
 * system asks. onSuccess runs when all are granted, onFailure when any is refused or the dialog is
 * cancelled.
 */
package common.permission.ui.dialog

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionDialogHelper {

    data class PermissionItem(val permission: String, val description: String)

    /** Holds the system request of one call and reports its answer; removes itself after. */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onSuccess: () -> Unit = {}
        var onFailure: () -> Unit = {}
        private var launcher: ActivityResultLauncher<Array<String>>? = null
        private var asked = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                if (permissions.isNotEmpty() && permissions.all { result[it] == true }) onSuccess() else onFailure()
            }
        }

        override fun onStart() {
            super.onStart()
            if (!asked) {
                asked = true
                launcher?.launch(permissions)
            }
        }
    }

    companion object {
        @JvmStatic
        fun request(
            activity: FragmentActivity,
            permissions: List<PermissionItem>,
            onSuccess: () -> Unit,
            onFailure: () -> Unit
        ) {
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it.permission) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                onSuccess()
                return
            }
            AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(missing.joinToString("\n") { it.description })
                .setPositiveButton("去授权") { _, _ ->
                    val fragment = RequestFragment()
                    fragment.permissions = missing.map { it.permission }.toTypedArray()
                    fragment.onSuccess = onSuccess
                    fragment.onFailure = onFailure
                    activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss()
                }
                .setNegativeButton("取消") { _, _ -> onFailure() }
                .show()
        }
    }
}
