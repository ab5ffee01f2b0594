/*
 * Declares one call returning the work manager differences as records.
 */
package com.oracle.difftool.service;

import com.oracle.difftool.dto.workmanager.WorkManagerDTO;

import java.util.List;

public interface WorkMangerService 
{
	public List<WorkManagerDTO> getWorkMangersDiff();
}
