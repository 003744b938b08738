/*
 * Holds an int id and a description. getDescripcion returns "" when the description was never set
 * or was set to null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Catalogo_motivotarifascompletoshistorico implements GenericModel{
    private int	idMotivoTarifasCH;
    private String	Descripcion;	

    public Catalogo_motivotarifascompletoshistorico(){
    }

    public void setIdMotivoTarifasCH(int var) {
        this.idMotivoTarifasCH = var;
    }

    public void setDescripcion(String var) {
        this.Descripcion = var;
    }

    public int getIdMotivoTarifasCH() {
        return this.idMotivoTarifasCH;
    }

    public String getDescripcion() {
		if(this.Descripcion==null)
			return "";
        return this.Descripcion;
    }

}
