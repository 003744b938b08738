/*
 * Holds a String key idtipoper_ded, an int tipo and a descripcion. The two-argument constructor
 * fills the first two fields and leaves descripcion null, which getDescripcion then reports as "".
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Percepciones_deducciones implements GenericModel{
	private String 	idtipoper_ded;
	private int 	tipo;
	private String 	descripcion;	
	
	public Percepciones_deducciones(){
		
	}
	
	/**
	 * Both fields are taken as given; a null idtipoper_ded is stored and later read as "".
	 */
	public Percepciones_deducciones(String 	_idtipoper_ded,int _tipo){
		this();
		idtipoper_ded=_idtipoper_ded;
		tipo=_tipo;
	}
	
	public void setIdtipoper_ded(String idtipoper_ded) {
        this.idtipoper_ded = idtipoper_ded;
    }
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    public String getIdtipoper_ded() {
    	if (idtipoper_ded==null)
		{
			return "";
		}
        return idtipoper_ded;
    }
    public int getTipo() {
        return tipo;
    }
    public String getDescripcion() {
    	if (descripcion==null)
		{
			return "";
		}
        return descripcion;
    }
}
