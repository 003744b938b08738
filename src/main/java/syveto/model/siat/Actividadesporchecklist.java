/*
 * Holds one record keyed by idActividadesPorChecklist that ties an idCheckList, an idConcepto, an
 * idActividad and an idTipoEstado to a Cumple int and a Motivo string. Unlike the other fields,
 * Cumple and Motivo start with a capital letter; the accessor names capitalise the first letter
 * again and come out as getCumple and getMotivo. Only Motivo is changed on read.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Actividadesporchecklist implements GenericModel {
    
    private int idActividadesPorChecklist;
    private int idCheckList;
    private int idConcepto;
    private int idActividad;
    private int idTipoEstado;
    /**
     * Cumple is an int with no range check, so any value that is set is read back unchanged.
     */
    private int Cumple;
    private String Motivo;        
    
    // Constructor
    public Actividadesporchecklist() {
    } 
    
    // Constructor
    public Actividadesporchecklist(int idActividadesPorChecklist) {
        // Only the key is set; the five other ints stay 0 and Motivo stays null until their
        // setters run.
        this();
        this.idActividadesPorChecklist = idActividadesPorChecklist;
    }
    
    // Set idActividadesPorChecklist
    public void setIdActividadesPorChecklist(int idActividadesPorChecklist) {
        this.idActividadesPorChecklist = idActividadesPorChecklist;
    }
    
    // Set idCheckList
    public void setIdCheckList(int idCheckList) {
        this.idCheckList = idCheckList;
    }
    
    // Set idConcepto
    public void setIdConcepto(int idConcepto) {
        this.idConcepto = idConcepto;
    }
    
    // Set idActividad
    public void setIdActividad(int idActividad) {
        this.idActividad = idActividad;
    }
    
    // Set idTipoEstado
    public void setIdTipoEstado(int idTipoEstado) {
        this.idTipoEstado = idTipoEstado;
    }
    
    // Set Cumple
    public void setCumple(int Cumple) {
        this.Cumple = Cumple;
    }
    
    // Set Motivo
    public void setMotivo(String Motivo) {
        this.Motivo = Motivo;
    }
  
    // Get idActividadesPorChecklist
    public int getIdActividadesPorChecklist() {
        return this.idActividadesPorChecklist;
    }
    
    // Get idCheckList
    public int getIdCheckList() {
        return this.idCheckList;
    }
    
    // Get idConcepto
    public int getIdConcepto() {
        return this.idConcepto;
    }
    
    // Get idActividad
    public int getIdActividad() {
        return this.idActividad;
    }
    
    // Get idTipoEstado
    public int getIdTipoEstado() {
        return this.idTipoEstado;
    }
    
    // Get Cumple
    public int getCumple() {
        return this.Cumple;
    }
    
    // Get Motivo
    public String getMotivo() {
        // Returns "" when Motivo is null, so a record with no Motivo set reads as having an empty
        // one.
        return this.Motivo == null ? "" : this.Motivo;
    }     
    
}
