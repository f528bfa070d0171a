// Stand-in for the unserved Zendesk SDK: a screen configuration handed to show().
package zendesk.configurations

interface Configuration
