package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * un modelos para datos que permiten envios en el portal
 * 
 */
public class Envio_oficinas implements GenericModel{

    /**
     * el identificador del programa
     */
    private int idprograma;
    /**
     * un identificador para quien recibe el mensaje
     */
    private String idoficina;
    /**
     * un valor para la fecha en la que se enviara el mensaje
     */
    private Date fechaenvio;
    /**
     * un valor para la hora en la que se enviara el mensaje
     */
    private Date horaenvio;
    /**
     * texto con el mensaje que se enviara
     */
    private String mensaje;
    /**
     * un valor para determinar la hora inicial para checar el envio
     */
    private Date horainicial;
    /**
     * un valor para determinar la hora final para checar el envio
     */
    private Date horafinal;
    /**
     * un indicador del intervalo de tiempo en minutos para la verificación de los registros
     */
    private int intervalo;
    /**
     * un valor para determinar la fecha en que se verifico si el envio se realizo con Exito
     */
    private Date fechaVerifico;
    /**
     * un valor para determinar la hora en que se verifico si el envio se realizo con Exito
     */
    private Date horaVerifico;
    /**
     * la ip desde la que se realiza el envio
     */
    private String ip_envia;

    /**
     * All fields start unset: idprograma and intervalo at 0, the Date and String fields at null.
     */
    public Envio_oficinas() {
    }

    /**
     * Only the program and office are set. The message, the send and check times and intervalo
     * must come through the setters.
     */
    public Envio_oficinas(int idprograma, String idoficina){
        // Chains to the no-argument constructor, so setup added there runs for both.
        this();
        this.idprograma=idprograma;
        this.idoficina=idoficina;
    }

    /**
     * @param idprograma the idprograma to set
     */
    public void setIdprograma(int idprograma) {
        this.idprograma=idprograma;
    }
    /**
     * @param idoficina the idoficina to set
     */
    public void setIdoficina(String idoficina) {
        this.idoficina=idoficina;
    }
    /**
     * @param fechaenvio the fechaenvio to set
     */
    public void setFechaenvio(Date fechaenvio) {
        this.fechaenvio=fechaenvio;
    }
    /**
     * @param horaenvio the horaenvio to set
     */
    public void setHoraenvio(Date horaenvio) {
        // The time of day is kept apart from fechaenvio in its own Date. Nothing here joins the
        // two or checks that they agree.
        this.horaenvio=horaenvio;
    }
    /**
     * @param mensaje the mensaje to set
     */
    public void setMensaje(String mensaje) {
        this.mensaje=mensaje;
    }
    /**
     * @param horainicial the horainicial to set
     */
    public void setHorainicial(Date horainicial) {
        this.horainicial=horainicial;
    }
    /**
     * @param horafinal the horafinal to set
     */
    public void setHorafinal(Date horafinal) {
        // Nothing checks that horafinal comes after horainicial. The setters accept any pair, null
        // included.
        this.horafinal=horafinal;
    }
    /**
     * @param intervalo the intervalo to set
     */
    public void setIntervalo(int intervalo) {
        // Minutes between checks, per the field note. Any int is stored, including 0 or negative
        // values.
        this.intervalo=intervalo;
    }
    /**
     * @param fechaVerifico the fechaVerifico to set
     */
    public void setFechaVerifico(Date fechaVerifico) {
        this.fechaVerifico=fechaVerifico;
    }
    /**
     * @param horaVerifico the horaVerifico to set
     */
    public void setHoraVerifico(Date horaVerifico) {
        this.horaVerifico=horaVerifico;
    }
    /**
     * @param ip_envia the ip_envia to set
     */
    public void setIp_envia(String ip_envia) {
        this.ip_envia=ip_envia;
    }
    /**
     * @return the idprograma
     */
    public int getIdprograma() {
        return idprograma;
    }
    /**
     * @return the idoficina
     */
    public String getIdoficina() {
        // Returns "" instead of null, as getMensaje and getIp_envia also do, so an unset value and
        // an empty one look alike.
        if(idoficina==null){return "";}
        return idoficina;
    }
    /**
     * @return the fechaenvio
     */
    public Date getFechaenvio() {
        return fechaenvio;
    }
    /**
     * @return the horaenvio
     */
    public Date getHoraenvio() {
        return horaenvio;
    }
    /**
     * @return the mensaje
     */
    public String getMensaje() {
        if(mensaje==null){return "";}
        return mensaje;
    }
    /**
     * @return the horainicial
     */
    public Date getHorainicial() {
        return horainicial;
    }
    /**
     * @return the horafinal
     */
    public Date getHorafinal() {
        return horafinal;
    }
    /**
     * @return the intervalo
     */
    public int getIntervalo() {
        return intervalo;
    }
    /**
     * @return the fechaVerifico
     */
    public Date getFechaVerifico() {
        // Stays null until setFechaVerifico is called. The Date getters have no "" style fallback
        // like the String ones.
        return fechaVerifico;
    }
    /**
     * @return the horaVerifico
     */
    public Date getHoraVerifico() {
        return horaVerifico;
    }
    /**
     * @return the ip_envia
     */
    public String getIp_envia() {
        if(ip_envia==null){return "";}
        return ip_envia;
    }

}
