/*
 * Compares work managers reported by the server with the reference list from RefconfigUtil. It
 * returns one WorkManagerDTO for each reference work manager whose thread constraints differ or
 * which the server lacks. Matching relies on WorkManagerParam.equals through contains and indexOf,
 * so that class decides what identifies a work manager. Only the max and min thread constraints
 * are compared. Callers must handle three outcomes: null when either side has nothing to compare,
 * a partial list after a logged exception, or the full list.
 */
package com.oracle.difftool.service.impl;

import com.oracle.difftool.dto.ConfigParam;
import com.oracle.difftool.dto.workmanager.WorkManagerDTO;
import com.oracle.difftool.dto.workmanager.WorkManagerParam;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.service.WLService;
import com.oracle.difftool.service.WorkMangerService;
import com.oracle.difftool.service.repo.ServiceRepository;
import com.oracle.difftool.service.repo.ServiceType;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class WorkMangerServiceImpl implements WorkMangerService{
    
    /**
     * This label and the one below become the ConfigParam parameter names in the returned DTOs.
     */
    private final String MAX_THREAD_CONSTRAINT_KEY = "Max Thread Constraint";
    private final String MIN_THREAD_CONSTRAINT_KEY = "Min Thread Constraint";
    private WLService wlService;
    
    public WorkMangerServiceImpl() throws ApplicationException{
         wlService = (WLService) ServiceRepository.getService(ServiceType.WL_SERVICE);
    }
    
    @Override
    public List<WorkManagerDTO> getWorkMangersDiff() {
        List<WorkManagerDTO> workManagerDTOs = new ArrayList<>();
         try{
         // get work managers configured on the server
        List<WorkManagerParam> wlsWorkManagers = wlService.getWorkManagersParam();
        // Returns null instead of an empty list, so an empty server side is distinguishable from
        // "no differences".
        if(null == wlsWorkManagers || wlsWorkManagers.size() == 0){
            return null;
        }
        // get WM configuration from source of truth
        List<WorkManagerParam> sourceOfTruthWMs = RefconfigUtil.getWorkManagers();
        if(null == sourceOfTruthWMs || sourceOfTruthWMs.size() == 0){
            return null;
        }
       for (WorkManagerParam param :
                sourceOfTruthWMs) {
            // Both contains and indexOf use equals, so the first equal server entry is the one
            // compared.
            if(wlsWorkManagers.contains(param)){
                 int indexOfFoundWM = wlsWorkManagers.indexOf(param);
                 WorkManagerParam foundWM = wlsWorkManagers.get(indexOfFoundWM);
                // check if the content is different for found work manager
                 WorkManagerDTO managerDTO = new WorkManagerDTO();
                 List<ConfigParam> configParams = new ArrayList<>();
                 // Server and reference values are compared null-safely, so a constraint
                 // missing on either side is reported as a difference.
                 if (!Objects.equals(foundWM.getWorkManagerConstraints().getMaxThreadConstraint(),
                  param.getWorkManagerConstraints().getMaxThreadConstraint())){
                     ConfigParam maxThreadParamDiff = new ConfigParam();
                     maxThreadParamDiff.setParameter(MAX_THREAD_CONSTRAINT_KEY);
                     maxThreadParamDiff.setCurrentValue(foundWM.getWorkManagerConstraints().getMaxThreadConstraint());
                     maxThreadParamDiff.setRecommendedValue(param.getWorkManagerConstraints().getMaxThreadConstraint());
                     configParams.add(maxThreadParamDiff);
                 }
                 
                 if(!Objects.equals(foundWM.getWorkManagerConstraints().getMinThreadConstraint(),
                  param.getWorkManagerConstraints().getMinThreadConstraint())){
                     ConfigParam minThreadParamDiff = new ConfigParam();
                     minThreadParamDiff.setParameter(MIN_THREAD_CONSTRAINT_KEY);
                     minThreadParamDiff.setCurrentValue(foundWM.getWorkManagerConstraints().getMinThreadConstraint());
                     minThreadParamDiff.setRecommendedValue(param.getWorkManagerConstraints().getMinThreadConstraint());
                     configParams.add(minThreadParamDiff);
                 }
                 // The DTO is always built but is kept only when at least one constraint differs.
                 managerDTO.setWorkManagerName(foundWM.getWorkManagerName());
                 managerDTO.setWorkManagerConstraints(configParams);
                 if(!configParams.isEmpty()){
                  workManagerDTOs.add(managerDTO);
                 }
            
            }else {
                 // missing on the server: add it as recommended by source of truth
                 WorkManagerDTO managerDTO = new WorkManagerDTO();
                 List<ConfigParam> configParams = new ArrayList<>();
                 // Unlike the found case, a null or blank reference constraint is skipped here, so
                 // it is not recommended for a missing work manager.
                 if(param.getWorkManagerConstraints().getMaxThreadConstraint() != null
                  && !param.getWorkManagerConstraints().getMaxThreadConstraint().trim().equalsIgnoreCase("")){
                     ConfigParam maxThreadConstraint = new ConfigParam();
                     maxThreadConstraint.setParameter(MAX_THREAD_CONSTRAINT_KEY);
                     maxThreadConstraint.setRecommendedValue(param.getWorkManagerConstraints().getMaxThreadConstraint());
                     configParams.add(maxThreadConstraint);
                 }
                  if(param.getWorkManagerConstraints().getMinThreadConstraint() != null
                  && !param.getWorkManagerConstraints().getMinThreadConstraint().trim().equalsIgnoreCase("")){
                     ConfigParam minThreadConstraint = new ConfigParam();
                     minThreadConstraint.setParameter(MIN_THREAD_CONSTRAINT_KEY);
                     minThreadConstraint.setRecommendedValue(param.getWorkManagerConstraints().getMinThreadConstraint());
                     configParams.add(minThreadConstraint);
                 }
                 // With no usable constraints the list is left unset, yet the missing work manager
                 // is still added below by name.
                 if(!configParams.isEmpty()){
                     managerDTO.setWorkManagerConstraints(configParams);
                 }
                 managerDTO.setWorkManagerName(param.getWorkManagerName());
                 workManagerDTOs.add(managerDTO);
             }
         }
         }catch(Exception ex){
             // Any failure, such as a null getWorkManagerConstraints result, ends the loop and
             // returns the DTOs gathered so far.
             DifftoolLogManager.getDifftoolLogger()
                     .log(Level.SEVERE,"WorkManagerService  : error while getting WM diff , error :"+ex.getMessage());
         }
        return workManagerDTOs;
    }
    
}
