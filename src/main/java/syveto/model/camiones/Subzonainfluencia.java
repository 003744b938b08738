/*
 * Holds one record that stores idsubzona next to an idzona, along with nombre, descripcion,
 * deptocapturo, idpersonal and two Date fields. The one-argument constructor fills only idsubzona.
 * Setters store values unchecked, and getters hand them back, turning a null nombre or descripcion
 * into an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Subzonainfluencia implements GenericModel{
    private int idsubzona;
    /**
     * A plain int with no check against any zona record, so an unset idzona reads as 0.
     */
    private int idzona;
    private int deptocapturo;
    private String nombre;
    private String descripcion;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Subzonainfluencia(){
        super();
    }
    	
    public Subzonainfluencia(int idsubzona)	{
		this();
		this.idsubzona = idsubzona;
    }

    public void setIdsubzona(int idsubzona)	{
		this.idsubzona = idsubzona;	
    }

    public void setIdzona(int idzona)	{
		this.idzona = idzona;	
    }

    public void setDeptocapturo(int deptocapturo)	{
		this.deptocapturo = deptocapturo;	
    }

    public void setNombre(String nombre)	{
		this.nombre = nombre;	
    }

    public void setDescripcion(String descripcion)	{
		this.descripcion = descripcion;	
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

    public int getIdsubzona( ) {
		return this.idsubzona;
    }

    public int getIdzona( ) {
		return this.idzona;
    }

    public int getDeptocapturo( ) {
		return this.deptocapturo;
    }

    public String getNombre( ) {
	if(this.nombre == null){
	    return "";
	}else{
	    return this.nombre;
	}
    }

    public String getDescripcion( ) {
	if(this.descripcion == null){
	    return "";
	}else{
	    return this.descripcion;
	}
    }

    public int getIdpersonal( ) {
		return this.idpersonal;
    }

    public Date getFechamod( ) {
		return this.fechamod;
    }

    /**
     * Returns the stored Date object, not a copy, or null when setHoramod was never called.
     */
    public Date getHoramod( ) {
		return this.horamod;
    }

}
