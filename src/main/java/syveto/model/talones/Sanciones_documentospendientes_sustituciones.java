/*
 * Mutable bean linking idsancion to a pending document id, an office string, an idcargoa value and
 * idpersonal_sancion. Only idoficina is text, and its getter turns null into ""; the int fields
 * read 0 until they are set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Sanciones_documentospendientes_sustituciones implements GenericModel {
    private int idsancion;
    private int iddocumentopendiente;
    private String idoficina;
    private int idcargoa;
    private int idpersonal_sancion;
    public Sanciones_documentospendientes_sustituciones(){

    }

    /**
     * Sets only idsancion and leaves every other int at 0 and idoficina null.
     */
    public Sanciones_documentospendientes_sustituciones(int idsancion){
        this();
        this.idsancion = idsancion;
    }

    public void setIdsancion(int idsancion){
        this.idsancion = idsancion;
    }


    public void setIddocumentopendiente(int iddocumentopendiente){
        this.iddocumentopendiente = iddocumentopendiente;
    }


    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }


    public void setIdcargoa(int idcargoa){
        this.idcargoa = idcargoa;
    }


    public void setIdpersonal_sancion(int idpersonal_sancion){
        this.idpersonal_sancion = idpersonal_sancion;
    }







    public int getIdsancion(){
        return idsancion;
    }


    public int getIddocumentopendiente(){
        return iddocumentopendiente;
    }


    /**
     * Returns "" for null, so callers can use the office value without a null check.
     */
    public String getIdoficina(){
        if(idoficina == null)
            return "";
        return idoficina;
    }


    public int getIdcargoa(){
        return idcargoa;
    }


    public int getIdpersonal_sancion(){
        return idpersonal_sancion;
    }






}
