/*
 * Writes or edits one teleprompter script: it opens the record of the "id" extra (or an empty
 * script for -1), saves it into PlantDatabase, and starts the prompter with it.
 */
package com.cyranor.camera.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.cyranor.camera.database.PlantDatabase
import com.cyranor.camera.utils.showToast
import com.qj.aicze.R

class TeleprompterActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, id: Long) {
            context.startActivity(Intent(context, TeleprompterActivity::class.java).putExtra("id", id))
        }
    }

    /**
     * A value of -1 means the script has not been saved yet; the first save stores the new row's
     * id here, so later saves update that row instead of adding another.
     */
    private var id = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tele_edit)
        // A missing extra also gives -1, which opens an empty new script.
        id = intent.getLongExtra("id", -1L)
        val editText = findViewById<EditText>(R.id.etScript)
        editText.setText(PlantDatabase.getInstance().getPlantById(id)?.content ?: "")
        findViewById<android.view.View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btnSave).setOnClickListener {
            // save returns false for blank text, so the screen stays open and nothing is stored.
            if (save(editText.text.toString())) finish()
        }
        findViewById<android.view.View>(R.id.btnPrompt).setOnClickListener {
            if (save(editText.text.toString())) {
                // By this point id holds the saved row, including one inserted just now.
                startTelePlantActivity(id)
                finish()
            }
        }
    }

    private fun save(text: String): Boolean {
        if (text.isBlank()) {
            showToast("请先输入台词!")
            return false
        }
        // insert returns -1 if the row could not be written; id then stays -1 and the next save
        // tries a new insert.
        if (id == -1L) id = PlantDatabase.getInstance().insertText(text) else PlantDatabase.getInstance().updatePlant(id, text)
        return true
    }
}
