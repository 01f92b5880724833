/*
 * Shows ConfigPresetBean presets as rows, each with a number, a title and an edit button. Binding
 * enables or greys out the text, falls back to an "unnamed" title when there is no name, and hides
 * the divider on the last row. A tap on the row or on the edit button goes through handleItemClick
 * to the optional listener, with isFromUser true or false. Since PresetDiffItemCallback never
 * matches items, each submit rebinds every row, which keeps the last-row divider and the captured
 * positions up to date.
 */
package com.pelbero.obsbot.start.ui.download

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start2.databinding.ItemPresetListBinding

class PresetListAdapter2 : ListAdapter<ConfigPresetBean, PresetListAdapter2.ViewHolder>(
    PresetDiffItemCallback()
) {

    private var clickListener: ItemClickListener<ConfigPresetBean>? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val bean = getItem(position)
        val itemPresetListBinding = holder.itemPresetListBinding
        // The text is enabled when id is positive, or when id is -1 and entityId is positive. For
        // example, id 0 gives disabled, and id -1 with entityId 3 gives enabled.
        if (bean.id > 0 || ((bean.entityId > 0 && bean.id == -1))) {
            itemPresetListBinding.tvName.isEnabled = true
            itemPresetListBinding.tvTitle.isEnabled = true
        } else {
            itemPresetListBinding.tvName.isEnabled = false
            itemPresetListBinding.tvTitle.isEnabled = false
        }
        itemPresetListBinding.tvName.setText(bean.pattern_no)
        val name = bean.name
        // A null or empty name shows the unnamed-preset string.
        if (TextUtils.isEmpty(name)) {
            itemPresetListBinding.tvTitle.setText(R.string.preset_mode_unname)
        } else {
            itemPresetListBinding.tvTitle.setText(name)
        }

        // With 4 items, only position 3 hides its divider line.
        if (itemCount == position + 1) {
            itemPresetListBinding.spaceLine.visibility = View.GONE
        } else {
            itemPresetListBinding.spaceLine.visibility = View.VISIBLE
        }
        // Both listeners capture bean and position at bind time. A row tap passes true and an edit
        // tap passes false.
        holder.itemView.setOnClickListener {
            handleItemClick(bean, position, true)
        }

        holder.itemPresetListBinding.edit.setOnClickListener {
            handleItemClick(bean, position, false)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.pelbero.obsbot.start2.R.layout.item_preset_list, parent, false)
        return ViewHolder(view)
    }


    private fun handleItemClick(bean: ConfigPresetBean?, currentPosition: Int, isFromUser: Boolean) {
        // Does nothing if no listener is set or the bean is null.
        clickListener?.run { if (bean != null) itemClick(bean, currentPosition, isFromUser) }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    fun setClickListener(clickListener: ItemClickListener<ConfigPresetBean>?) {
        this.clickListener = clickListener
    }

    override fun submitList(list: List<ConfigPresetBean>?) {
        super.submitList(list)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per holder and reused every time the holder is rebound.
         */
        var itemPresetListBinding: ItemPresetListBinding = ItemPresetListBinding.bind(itemView)
    }

    interface ItemClickListener<T> {
        /**
         * isUser is true for a tap on the whole row and false for a tap on the edit button.
         */
        fun itemClick(t: T, position: Int, isUser: Boolean)
    }
}
