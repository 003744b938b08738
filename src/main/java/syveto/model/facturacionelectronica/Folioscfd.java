package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Every field starts at 0
 * or null, and rfc and serie read as "".
 */
public class Folioscfd implements GenericModel {
    private String rfc;
    /**
     * noaprobacion and anoaprobacion are ints, whereas Folios keeps noapro as a String, so moving
     * a value between the two needs parsing or formatting.
     */
    private int noaprobacion;
    private int anoaprobacion;
    private String serie;
    /**
     * The two bounds are set independently; nothing here keeps folioinicial at or below
     * foliofinal.
     */
    private long folioinicial;
    private long foliofinal;
    
    // -------------------------------------------------------------------------------------------
    /**
     * Asignamos RFC
     * @param rfc
     */
    public void setRfc(String rfc){
        this.rfc = rfc;
    }
    
    /**
     * Asignamos NOAPROBACION
     * @param noaprobacion
     */
    public void setNoaprobacion(int noaprobacion){
        this.noaprobacion = noaprobacion;
    }
    
    /**
     * Asignamos ANOAPROBACION
     * @param anoaprobacion
     */
    public void setAnoaprobacion(int anoaprobacion){
        this.anoaprobacion = anoaprobacion;
    }
    
    /**
     * Asignamos SERIE
     * @param serie
     */
    public void setSerie(String serie){
        this.serie = serie;
    }
    
    /**
     * Asignamos FOLIOINICIAL
     * @param folioinicial
     */
    public void setFolioinicial(long folioinicial){
        this.folioinicial = folioinicial;
    }
    
    /**
     * Asignamos FOLIOFINAL
     * @param foliofinal
     */
    public void setFoliofinal(long foliofinal){
        this.foliofinal = foliofinal;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Retornamos RFC
     * @return rfc
     */
    public String getRfc(){
        // evitamos el null
        if(rfc == null){
            return "";
        }
        return rfc;
    }
    
    /**
     * Retornamos NOAPROBACION
     * @return noaprobacion
     */
    public int getNoaprobacion(){
        return noaprobacion;
    }
    
    /**
     * Retornamos ANOAPROBACION
     * @return anoaprobacion
     */
    public int getAnoaprobacion(){
        return anoaprobacion;
    }
    
    /**
     * Retornamos SERIE
     * @return serie
     */
    public String getSerie(){
        // evitamos el null
        if(serie == null){
            return "";
        }
        return serie;
    }
    
    /**
     * Retornamos FOLIOINICIAL
     * @return folioinicial
     */
    public long getFolioinicial(){
        return folioinicial;
    }
    
    /**
     * Retornamos FOLIOFINAL
     * @return foliofinal
     */
    public long getFoliofinal(){
        return foliofinal;
    }
}
