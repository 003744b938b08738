/*
 * Pairs an int key idllanta with an int flag seleccionada as plain fields with setters and
 * getters; a new object, or one built from the key alone, holds 0 in the flag.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Checklist implements GenericModel  {

    private int idllanta;
    private int seleccionada;

    public Checklist() {
    }

    public Checklist(int idllanta) {
        this();
        this.idllanta = idllanta;
    }

    public void setIdllanta(int idllanta){
        this.idllanta = idllanta;
    }

    public void setSeleccionada(int seleccionada){
        this.seleccionada = seleccionada;
    }

    public int getIdllanta(){
        return idllanta;
    }

    public int getSeleccionada(){
        return seleccionada;
    }


}
