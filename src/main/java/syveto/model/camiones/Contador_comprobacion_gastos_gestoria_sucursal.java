/*
 * Holds one record tying together three int ids, an idpersonalmod, an estatus and two Date values.
 * There is no text field, so no getter maps null to "". Ints read 0 and the Dates read null until
 * their setters run.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Contador_comprobacion_gastos_gestoria_sucursal implements GenericModel{
    
    private int idcontador_sucursal;
    private int idcontador_gestoria;
    private int idsucursal_gestoria;
    /**
     * This field is named idpersonalmod, not idpersonal as in sibling classes, so its accessors
     * are setIdpersonalmod and getIdpersonalmod.
     */
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;
    /**
     * estatus is an unrestricted int, and an unset value reads 0.
     */
    private int estatus;
    
    public Contador_comprobacion_gastos_gestoria_sucursal(){
    }
    
    /**
     * Sets only idcontador_sucursal. idcontador_gestoria and idsucursal_gestoria stay 0 until set.
     */
    public Contador_comprobacion_gastos_gestoria_sucursal(int idcontador_sucursal){
        this();
this.idcontador_sucursal = idcontador_sucursal;
            }
     
    public void setIdcontador_sucursal(int idcontador_sucursal){
        this.idcontador_sucursal=idcontador_sucursal;
    }
    
    public void setIdcontador_gestoria(int idcontador_gestoria){
        this.idcontador_gestoria=idcontador_gestoria;
    }
    
    public void setIdsucursal_gestoria(int idsucursal_gestoria){
        this.idsucursal_gestoria=idsucursal_gestoria;
    }
    
    public void setIdpersonalmod(int idpersonalmod){
        this.idpersonalmod=idpersonalmod;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod=horamod;
    }
    
    public void setEstatus(int estatus){
        this.estatus=estatus;
    }
    
    public int getIdcontador_sucursal(){
        return idcontador_sucursal;
    }
    
    public int getIdcontador_gestoria(){
        return idcontador_gestoria;
    }
    
    public int getIdsucursal_gestoria(){
        return idsucursal_gestoria;
    }
    
    public int getIdpersonalmod(){
        return idpersonalmod;
    }
    
    public Date getFechamod(){
        return fechamod;
    }
    
    public Date getHoramod(){
        return horamod;
    }
    
    public int getEstatus(){
        return estatus;
    }
    
    }
