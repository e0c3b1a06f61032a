package net.priritro.priritro.model;

/**
 * The answer to a code request or check: only its _status and _detail matter.
 */
public class Result extends BaseResponse {
}
