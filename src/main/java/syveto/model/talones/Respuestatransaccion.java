/*
 * Mutable bean for one numbered name and value pair (nocampo, nombre, valor) that belongs to a
 * transaction string id and an int idpagotarjeta. Every String getter turns null into "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Respuestatransaccion implements GenericModel {
    private int nocampo;
    private String id_transaccion;
    private int idpagotarjeta;
    private String nombre;
    private String valor;
    public Respuestatransaccion(){

    }


    /**
     * Sets all five fields directly without calling this(); because the no-arg constructor is
     * empty, the result matches building with the three-arg form and then calling the two text
     * setters.
     */
    public Respuestatransaccion(int nocampo, String id_transaccion, int idpagotarjeta, String nombre, String valor){
        this.nocampo = nocampo;
        this.id_transaccion = id_transaccion;
        this.idpagotarjeta = idpagotarjeta;
        this.nombre = nombre;
        this.valor = valor;
    }

    /**
     * Leaves nombre and valor null, so getNombre() and getValor() return "" until their setters
     * run.
     */
    public Respuestatransaccion(int nocampo, String id_transaccion, int idpagotarjeta){
        this();
        this.nocampo = nocampo;
        this.id_transaccion = id_transaccion;
        this.idpagotarjeta = idpagotarjeta;
    }

    public void setNocampo(int nocampo){
        this.nocampo = nocampo;
    }


    public void setId_transaccion(String id_transaccion){
        this.id_transaccion = id_transaccion;
    }


    public void setIdpagotarjeta(int idpagotarjeta){
        this.idpagotarjeta = idpagotarjeta;
    }


    public void setNombre(String nombre){
        this.nombre = nombre;
    }


    public void setValor(String valor){
        this.valor = valor;
    }







    public int getNocampo(){
        return nocampo;
    }


    public String getId_transaccion(){
        if(id_transaccion == null)
            return "";
        return id_transaccion;
    }


    public int getIdpagotarjeta(){
        return idpagotarjeta;
    }


    public String getNombre(){
        if(nombre == null)
            return "";
        return nombre;
    }


    /**
     * Returns "" for null, so a stored empty value and a missing one look the same.
     */
    public String getValor(){
        if(valor == null)
            return "";
        return valor;
    }






}
