/*
 * Names the two poll views: the voting form or the results.
 */
package app.poll

enum class PollScreen { VOTE_SCREEN, RESULT_VIEW }
