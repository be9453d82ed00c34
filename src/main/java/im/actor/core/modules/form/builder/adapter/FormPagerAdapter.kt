package im.actor.core.modules.form.builder.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.controller.BaseEntryEditorFragment
import im.actor.core.modules.form.entity.Page
import im.actor.sdk.databinding.FormPageBinding

/**
 * One page of the entry editor for each Page: the elements of the entry being filled in
 * (FormModule.tempBaseFormElementList) whose page tag is the page's; elements naming no page, or
 * a page the form does not have, go on the first. currentFormBuilder is the builder of the page
 * shown.
 */
class FormPagerAdapter(fragment: Fragment, val pages: List<Page>) : FragmentStateAdapter(fragment) {

    var currentFormBuilder: FormBuilder? = null
        internal set

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = FormPageFragment().apply {
        arguments = Bundle().apply { putInt(ARG_POSITION, position) }
        pagerAdapter = this@FormPagerAdapter
    }

    /**
     * A page: its elements in a FormBuilder that sees the whole entry (for conditions and
     * formulas) and hands each change to the entry's list, which keeps the draft. Picks are
     * handled by BaseEntryEditorFragment.
     */
    class FormPageFragment : BaseEntryEditorFragment<FormPageBinding>(false) {

        internal var pagerAdapter: FormPagerAdapter? = null
        private var built = false

        override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormPageBinding =
            FormPageBinding.inflate(inflater, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A page that the framework restored (a rotation) has no adapter yet: it is built once
            // the pager's adapter, made when the entry's data is ready, places it.
            if (pagerAdapter == null) view.doOnAttach {
                pagerAdapter = generateSequence(it.parent) { p -> p.parent }
                    .firstNotNullOfOrNull { p -> (p as? ViewPager2)?.adapter as? FormPagerAdapter }
                build()
                if (built && isResumed) pagerAdapter?.currentFormBuilder = builder
            } else build()
        }

        private fun build() {
            val pages = pagerAdapter?.pages ?: return
            val position = requireArguments().getInt(ARG_POSITION)
            val tag = pages[position].tag
            val all = module.tempBaseFormElementList.items
            val isAdmin = requireActivity().intent.getLongExtra("PARAM_1", 0L) != 0L && groupVM.isCanEditAdmins.get()
            collection = binding.collection
            builder = FormBuilder(context, binding.collection, isAdmin, false, true)
            builder.allElements = all
            builder.peer = peer
            builder.fragment = this
            builder.pickListener = this
            builder.valueChangedListener = module.tempBaseFormElementList
            builder.addFormElements(all.filter {
                it.pageTag == tag || (position == 0 && pages.none { p -> p.tag == it.pageTag })
            })
            built = true
        }

        override fun onResume() {
            super.onResume()
            if (built) pagerAdapter?.currentFormBuilder = builder
        }
    }

    companion object {
        private const val ARG_POSITION = "position"
    }
}
