/*
 * Holds one record with an int idparametro, a descripcion_parametro text, an int estatus and an
 * iddepto that is kept as a String rather than a number. Both String getters return "" in place of
 * null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Subsidio_parametro_evaluacion implements GenericModel{
    private int idparametro;
    private String descripcion_parametro;
    private int estatus;
    /**
     * Because iddepto is a String, values compare as text: "07" and "7" are different values here.
     */
    private String iddepto;

    public Subsidio_parametro_evaluacion(){
        super();
    }
    	
    public Subsidio_parametro_evaluacion(int idparametro)	{
		this();
		this.idparametro = idparametro;
    }

    public void setIdparametro(int idparametro)	{
		this.idparametro = idparametro;	
    }

    public void setDescripcion_parametro(String descripcion_parametro)	{
		this.descripcion_parametro = descripcion_parametro;	
    }

    public void setEstatus(int estatus)	{
		this.estatus = estatus;	
    }

    public void setIddepto(String iddepto)	{
		this.iddepto = iddepto;	
    }

    public int getIdparametro( ) {
		return this.idparametro;
    }

    public String getDescripcion_parametro( ) {
	if(this.descripcion_parametro == null){
	    return "";
	}else{
	    return this.descripcion_parametro;
	}
    }

    public int getEstatus( ) {
		return this.estatus;
    }

    public String getIddepto( ) {
	if(this.iddepto == null){
	    return "";
	}else{
	    return this.iddepto;
	}
    }

}
