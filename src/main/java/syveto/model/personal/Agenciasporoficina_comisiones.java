/*
 * Data holder for GenericModel code that shares idoficina, idoficinaagencia and conalmacenvirtual
 * with Agenciasporoficina and adds an int estatus. All values are stored unchecked.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Agenciasporoficina_comisiones implements GenericModel {
    private String idoficina;
    private String idoficinaagencia;
    private int conalmacenvirtual;
    private int estatus;

    public Agenciasporoficina_comisiones () {    }

    /**
     * conalmacenvirtual and estatus stay 0 until their setters run.
     */
    public Agenciasporoficina_comisiones (String idoficina,String idoficinaagencia) {
        this();
        this.idoficina = idoficina;
        this.idoficinaagencia = idoficinaagencia;
    }

    public void setIdoficina (String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdoficinaagencia (String idoficinaagencia) {
        this.idoficinaagencia = idoficinaagencia;
    }

    public void setConalmacenvirtual (int conalmacenvirtual) {
        this.conalmacenvirtual = conalmacenvirtual;
    }

    public void setEstatus (int estatus) {
        this.estatus = estatus;
    }

    public String getIdoficina () {
        // Null becomes an empty string, as in getIdoficinaagencia below, so neither String getter
        // returns null.
        if(idoficina==null)
            return "";

        return idoficina;
    }

    public String getIdoficinaagencia () {
        if(idoficinaagencia==null)
            return "";

        return idoficinaagencia;
    }

    public int getConalmacenvirtual () {
        return conalmacenvirtual;
    }

    /**
     * Returns the stored int as set. No range is enforced, so any value is possible.
     */
    public int getEstatus () {
        return estatus;
    }

}
