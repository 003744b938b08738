/*
 * Holds one record whose second constructor takes idliquidacion, tabla and idparametro together,
 * with evaluacion, observacion, idpersonal and two Date fields filled later by setters. Values are
 * stored exactly as passed, and the two String getters replace null with an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Subsidio_operador_evaluacion implements GenericModel{
    private int idliquidacion;
    private String tabla;
    private int idparametro;
    /**
     * A plain int with no range check: any value, including a negative one, is kept, and an unset
     * evaluacion reads as 0.
     */
    private int evaluacion;
    private String observacion;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Subsidio_operador_evaluacion(){
        super();
    }
    	
    public Subsidio_operador_evaluacion(int idliquidacion, String tabla, int idparametro)	{
		this();
		this.idliquidacion = idliquidacion;
		this.tabla = tabla;
		this.idparametro = idparametro;
    }

    public void setIdliquidacion(int idliquidacion)	{
		this.idliquidacion = idliquidacion;	
    }

    public void setTabla(String tabla)	{
		this.tabla = tabla;	
    }

    public void setIdparametro(int idparametro)	{
		this.idparametro = idparametro;	
    }

    public void setEvaluacion(int evaluacion)	{
		this.evaluacion = evaluacion;	
    }

    public void setObservacion(String observacion)	{
		this.observacion = observacion;	
    }

    public void setIdpersonal(int idpersonal)	{
		this.idpersonal = idpersonal;	
    }

    public void setFechamod(Date fechamod)	{
		this.fechamod = fechamod;	
    }

    public void setHoramod(Date horamod)	{
		this.horamod = horamod;	
    }

    public int getIdliquidacion( ) {
		return this.idliquidacion;
    }

    public String getTabla( ) {
	if(this.tabla == null){
	    return "";
	}else{
	    return this.tabla;
	}
    }

    public int getIdparametro( ) {
		return this.idparametro;
    }

    public int getEvaluacion( ) {
		return this.evaluacion;
    }

    /**
     * An observacion that was never set and one set to null both come back as "", so after
     * setObservacion(null) this returns an empty string, not null.
     */
    public String getObservacion( ) {
	if(this.observacion == null){
	    return "";
	}else{
	    return this.observacion;
	}
    }

    public int getIdpersonal( ) {
		return this.idpersonal;
    }

    public Date getFechamod( ) {
		return this.fechamod;
    }

    public Date getHoramod( ) {
		return this.horamod;
    }

}
