/*
 * Holds a record keyed by a String with three int values and, unlike the classes beside it, no
 * Date field, all through plain accessors.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Auxiliares_bodega_c implements GenericModel
{
    private String idoficina;
    private int idplantilla;
    private int sueldo_fijo;
    private int destajo;
    
    
    public Auxiliares_bodega_c(){}
    /**
     * Sets only idoficina, so the three ints stay 0.
     */
    public Auxiliares_bodega_c(String idoficina){
		this();
		this.idoficina = idoficina;
    }
    
    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }
    
    public void setIdplantilla(int idplantilla){
        this.idplantilla = idplantilla;
    }
    
    /**
     * Both sueldo_fijo and destajo are ints, so fractional amounts cannot be held.
     */
    public void setSueldo_fijo(int sueldo_fijo){
        this.sueldo_fijo = sueldo_fijo;
    }
    
    public void setDestajo(int destajo){
        this.destajo = destajo;
    }
    
    //Get methods
    
	public String getIdoficina(){
        // A null key comes back as an empty string, so even a record built with the empty
        // constructor yields a non-null idoficina.
        if(this.idoficina == null) return "";
        return this.idoficina;
    }
    
    public int getIdplantilla(){
        return this.idplantilla;
    }
    
    public int getSueldo_fijo(){
        return this.sueldo_fijo;
    }
    
    public int getDestajo(){
        return this.destajo;
    }
}
