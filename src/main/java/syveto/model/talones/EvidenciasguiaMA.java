package syveto.model.talones;

import syveto.core.GenericModelMA;

import java.util.Date;

/**  
 * Representa las evidencias de una guia para el sistema
 * 
 */
public class EvidenciasguiaMA implements GenericModelMA{
    /**  
     * el numero de guia
     */
    private String no_guia;
    /**  
     * la ruta de la imagen
     */
    private String ruta;
    /**  
     * fecha del registro
     */
    private Date fecha;
    /**  
     * hora del registro
     */
    private Date hora;
    /**  
     * numero de evidencia
     */
    private int noevidencia;

    public EvidenciasguiaMA() {
    }
    
    /**
     * Sets the guide number and the image path. fecha and hora stay null and noevidencia stays 0
     * until set.
     */
    public EvidenciasguiaMA(String no_guia, String ruta){
        this();
        this.no_guia=no_guia;
        this.ruta=ruta;
    }
    
    /**
     * @param no_guia the no_guia to set
     */
    public void setNo_guia(String no_guia) {
        this.no_guia= no_guia;
    }
    /**
     * @param ruta the ruta to set
     */
    public void setRuta(String ruta) {
        this.ruta = ruta;
    }
    /**
     * @param fecha the fecha to set
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    /**
     * @param hora the hora to set
     */
    public void setHora(Date hora) {
        // The time is kept apart from fecha in its own Date. Nothing here combines or compares the
        // two.
        this.hora = hora;
    }
    /**
     * @param noevidencia the noevidencia to set
     */
    public void setNoevidencia(int noevidencia) {
        // Any int is stored. Nothing here keeps evidence numbers unique per guide.
        this.noevidencia = noevidencia;
    }
    /**
     * @return the no_guia
     */
    public String getNo_guia() {
        if(no_guia==null){return "";}
        return no_guia;
    }
    /**
     * @return the ruta
     */
    public String getRuta() {
        // Null becomes "", so an unset path and an empty one cannot be told apart.
        if(ruta==null){return "";}
        return ruta;
    }
    /**
     * @return the fecha
     */
    public Date getFecha() {
        return fecha;
    }
    /**
     * @return the hora
     */
    public Date getHora() {
        return hora;
    }
    /**
     * @return the noevidencia
     */
    public int getNoevidencia() {
        return noevidencia;
    }
        
}
