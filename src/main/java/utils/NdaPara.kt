package utils

/**
 * Holds the terms text as HTML paragraphs, one per source line, to be rendered by an HTML-aware
 * view.
 */
class NdaPara {
    companion object{
        /**
         * Uses a raw string, so quotes and line breaks need no escaping. Entities such as &bull;
         * and &apos; remain encoded until an HTML parser reads them. Every line break inside the
         * literal is part of the value, so renderers that keep whitespace will show them. The last
         * paragraph wraps its sentence in a span with an inline color style.
         */
        val nda_text = """<p>Welcome to the Employee portal. By using this portal, you are agreeing to comply with and be</p>
<p>bound by the following terms of use.</p>
<p><strong> I understand and agree,</strong></p>
<p>1. To keep confidential any such information and material relating to</p>
<p>&bull; any customer, vendor or third party transacting with the company</p>
<p>&bull; personal information about staff or any member of the company including information</p>
<p>in databases and hardcopy files</p>
<p>&bull; the intellectual property of the Company (patents, copyrights, designs, logos,</p>
<p>Trademarks, knowledge assets etc.), including its marketing / sales data, projections &amp;</p>
<p>presentations. And agree not to release, use or disclose the same except with the prior</p>
<p>written permission of the company, with exception to those information that is already</p>
<p>known to the public</p>
<p>2. To access only the designated / limited virtual location within the platform / application / portal</p>
<p>where and when access is permitted and provided.</p>
<p>3. To protect company&apos;s information by following clear desk policy, printing policy, and</p>
<p>Desktop/Laptop/Mobile device policies as published in Company&apos;s Intranet and Portal.</p>
<p>4. To use the platform / application / portal strictly for business purpose. Sending business related</p>
<p>information to the personal ID / unauthorised ID is strictly prohibited, unless permitted by the</p>
<p>company.</p>
<p>5. To ensure that the confidential information generated / downloaded / shared / given to me is</p>
<p>not changed, altered, deleted or added to, without due authorization by appropriate</p>
<p>authorities.</p>
<p>6. That I will not remove or destroy any confidential documents data, files or working papers</p>
<p>related to the company or its information, in whatsoever form (including but not restricted to</p>
<p>any in electronic form) in respect of the business, without due authorization by appropriate</p>
<p>authorities.</p>
<p>I am aware and understand,</p>
<p>&bull; That the company has deployed a digital security tool, DLP (Data Loss Prevention) for its data</p>
<p>protection and it monitors unauthorized, data download, outward emails, internet access,</p>
<p>application usage, content sharing etc.,</p>
<p>&bull; That disclosure of any confidential information by me to any unauthorized person, within or</p>
<p>outside the company, is unethical, and against the company&apos;s business interests</p>
<p>I have read, understood and agree to the above terms and conditions. The Company is entitled to</p>
<p><span style="color: rgb(235, 107, 86);">take appropriate legal action for any breach in accordance with the Information Security policy.</span></p>"""
    }
}
