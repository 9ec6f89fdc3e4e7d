/*
 * Class with no members, usable as a type argument when no payload is expected.
 */
package com.valnolia.data.net.base

class EmptyResponse
