/*
 * Declares a typed client for an HTTP service behind Amazon API Gateway, written as an interface
 * whose annotations the AWS mobile API Gateway connector reads to build requests. Each operation
 * pairs a method with a path and HTTP verb under the endpoint in the @Service annotation, and each
 * parameter says whether it fills a query field or a {placeholder} in the path. The annotated
 * methods all return void, so execute is the only member here that hands back an ApiResponse.
 */
package com.telrevo.karaoke.aws;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

/**
 * Operation paths are resolved against this base endpoint, so changing it moves every operation at
 * once.
 */
@Service(endpoint = "https://api.dev.service.example/v1/")
public interface ServiceApiGWClient {
	/**
	 * The file to sign goes as the fileURI query field, in the same way as getsigneduri below.
	 */
	@Operation(path = "/storage/getsignedcookie", method = "GET")
	void storageGetsignedcookieGet(@Parameter(name = "fileURI", location = "query") String fileURI);

	/**
	 * The OPTIONS operations take no arguments and match their GET or POST siblings path for path.
	 */
	@Operation(path = "/storage/getsignedcookie", method = "OPTIONS")
	void storageGetsignedcookieOptions();

	@Operation(path = "/storage/getsigneduri", method = "GET")
	void storageGetsigneduriGet(@Parameter(name = "fileURI", location = "query") String fileURI);

	@Operation(path = "/storage/getsigneduri", method = "OPTIONS")
	void storageGetsigneduriOptions();

	@Operation(path = "/v1/user-songs", method = "OPTIONS")
	void v1UserSongsOptions();

	/**
	 * All eight song fields are sent as query strings, so flags and scores such as isDuetable or
	 * splitterScore must already be text.
	 */
	@Operation(path = "/v1/user-songs", method = "POST")
	void v1UserSongsPost(@Parameter(name = "genres",
			location = "query") String genres,
			@Parameter(name = "isDuetable",
					location = "query") String isDuetable,
			@Parameter(name = "language",
					location = "query") String language,
			@Parameter(name = "hasVocals",
					location = "query") String hasVocals,
			@Parameter(name = "songName",
					location = "query") String songName,
			@Parameter(name = "artistName",
					location = "query") String artistName,
			@Parameter(name = "audioQuality",
					location = "query") String audioQuality,
			@Parameter(name = "splitterScore",
					location = "query") String splitterScore);

	/**
	 * The name userSongId must match the {userSongId} placeholder exactly, or the value is not put
	 * into the path.
	 */
	@Operation(path = "/v1/user-songs/{userSongId}", method = "GET")
	void v1UserSongsUserSongIdGet(@Parameter(name = "userSongId", location = "path") String userSongId);

	@Operation(path = "/v1/user-songs/{userSongId}", method = "OPTIONS")
	void v1UserSongsUserSongIdOptions();

	/**
	 * After the song id in the path, this takes the same eight query fields as the POST, so keep
	 * the two lists in step.
	 */
	@Operation(path = "/v1/user-songs/{userSongId}", method = "PUT")
	void v1UserSongsUserSongIdPut(
			@Parameter(name = "userSongId", location = "path") String userSongId,
			@Parameter(name = "genres", location = "query") String genres,
			@Parameter(name = "isDuetable", location = "query") String isDuetable,
			@Parameter(name = "language", location = "query") String language,
			@Parameter(name = "hasVocals", location = "query") String hasVocals,
			@Parameter(name = "songName", location = "query") String songName,
			@Parameter(name = "artistName", location = "query") String artistName,
			@Parameter(name = "audioQuality", location = "query") String audioQuality,
			@Parameter(name = "splitterScore", location = "query") String splitterScore
	);

	@Operation(path = "/v1/user-songs/{userSongId}/user-song-files", method = "OPTIONS")
	void v1UserSongsUserSongIdUserSongFilesOptions();

	/**
	 * Adds a file to an existing song: the song id fills the path, and the file name and type go
	 * as query fields.
	 */
	@Operation(path = "/v1/user-songs/{userSongId}/user-song-files", method = "POST")
	void v1UserSongsUserSongIdUserSongFilesPost(
			@Parameter(name = "userSongId", location = "path") String userSongId,
			@Parameter(name = "fileName",
					location = "query") String fileName,
			@Parameter(name = "fileType",
					location = "query") String fileType);

	/**
	 * Signup is a GET with phone number, registration type and email as query fields.
	 */
	@Operation(path = "/auth/signup", method = "GET")
	void authSignupGet(@Parameter(name = "phoneNumber", location = "query") String phoneNumber,
			@Parameter(name = "registrationType", location = "query") String registrationType,
			@Parameter(name = "email", location = "query") String email);

	@Operation(path = "/auth/signup", method = "OPTIONS")
	void authSignupOptions();

	/**
	 * Sends a request built by the caller, for calls that the typed methods cannot make or whose
	 * response body is needed.
	 */
	ApiResponse execute(ApiRequest request);

}
