package syveto.model.talones;

import syveto.core.GenericModelMA;

/**
 * Representa el catálogo para la evidencia para el sistema
 * 
 */
public class EvMA implements GenericModelMA{
    /**  
     * Identificador de la cla talon
     */
    private String cla_talon;
    /**  
     * Identificador de la evidencia
     */
    private int idevidencia;	
    /**  
     * el valor del campo
     */
    private String valor;

    public EvMA() {
    }

    /**
     * Sets the talon key and the evidence id. valor stays null, and getValor returns "" until it
     * is set.
     */
    public EvMA(String cla_talon, int idevidencia ){
        this();
        this.cla_talon=cla_talon;
        this.idevidencia=idevidencia;		
    }
    
    /**
     * @param cla_talon the cla_talon to set
     */
    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }
    /**
     * @param idevidencia the idevidencia to set
     */
    public void setIdevidencia(int idevidencia) {
        this.idevidencia = idevidencia;
    }
    /**
     * @return the cla_talon
     */
    public String getCla_talon() {
        // Null becomes "", so a record built without a cla_talon still returns a String.
        if(cla_talon==null){return "";}
        return cla_talon;
    }
    /**
     * @return the idevidencia
     */
    public int getIdevidencia() {
        return idevidencia;
    }

    
    /**
     * @param valor the valor to set
     */
    public void setValor(String valor) {
        // Stores the value as given, null included. Only the getter maps null to "".
        this.valor = valor;
    }
    /**
     * @return the valor
     */
    public String getValor() {
        if(valor==null){return "";}
        return valor;
    }
        
}
