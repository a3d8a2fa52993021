package com.obbedex.driving.bean.demo;

/**
 * Login request of the demo async login: the same device-id holder as GetmsgDto.
 */
public class LoginDto extends GetmsgDto {
}
