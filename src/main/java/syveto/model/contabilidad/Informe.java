/*
 * Holds one summary record as a mutable bean implementing GenericModel. It is keyed by idinforme
 * and idoficina and carries a period bounded by fecha1 and fecha2, forty double amounts, and
 * fecha, hora, idpersonal and num_sem. Setters only store values, so totals such as sum_car,
 * sum_abo, saldo and tot_bal are whatever the caller put there, not sums of other fields. Only
 * getIdoficina maps null, to ""; the four Date getters can return null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Informe implements GenericModel {
    private int idinforme;
    private String idoficina;
    /**
     * fecha1 and fecha2 are stored independently; nothing checks that fecha1 precedes fecha2 or
     * that either is set.
     */
    private Date fecha1;
    private Date fecha2;
    /**
     * The class never adds these amounts together. For example, with dep_exp set to 100.0 and
     * not_rec set to 50.0, getSum_car() still returns 0.0 until setSum_car is called.
     */
    private double sal_ant;
    private double dep_exp;
    private double not_rec;
    private double rem_rec;
    private double ing_seg;
    private double pro_fin;
    private double vta_mob;
    private double ing_cam;
    private double otr_ing;
    private double iva_tra;
    private double sum_car;
    private double val_ope;
    private double not_env;
    private double not_eno;
    private double gas_ofn;
    private double rem_env;
    private double gas_fin;
    private double car_seg;
    private double com_act;
    private double gas_cam;
    private double otr_gas;
    private double comisio;
    private double iva_acr;
    /**
     * sum_abo and saldo are plain fields too; setting val_ope or any amount listed above changes
     * neither of them.
     */
    private double sum_abo;
    private double saldo;
    private double tal_cob;
    private double tal_bod;
    private double tal_rep;
    private double deu_div;
    private double caj_chi;
    private double tot_ban;
    private double acr_div;
    private double ant_pro;
    private double doc_cob;
    private double con_acc;
    private double tot_bal;
    /**
     * tot_bal and varia are not derived either; a caller that changes any balance amount has to
     * reset them itself to keep the record consistent.
     */
    private double varia;
    /**
     * fecha and hora are kept apart from the period bounds fecha1 and fecha2, and the class never
     * relates the two pairs.
     */
    private Date fecha;
    private Date hora;
    private int idpersonal;
    /**
     * num_sem is an int with no range check, so any value, including 0 or a negative number, is
     * accepted.
     */
    private int num_sem;
    /**
     * notpen_rec, notrec_elec and deu_div_baj are doubles like the earlier amounts and start at
     * 0.0; the class adds them to nothing.
     */
    private double notpen_rec;
    private double notrec_elec;
    private double deu_div_baj;
    public Informe(){
    }
    /**
     * Presets only the key pair. All forty amounts start at 0.0, num_sem and idpersonal at 0, and
     * every Date field at null, so a fresh object reads as an all-zero report until it is filled.
     */
    public Informe(int idinforme,String idoficina){
        this();
        this.idinforme=idinforme;
        this.idoficina=idoficina;
    }
    public void setIdinforme(int idinforme){
        this.idinforme=idinforme;
    }
    public void setIdoficina(String idoficina){
        this.idoficina=idoficina;
    }
    public void setFecha1(Date fecha1){
        this.fecha1=fecha1;
    }
    public void setFecha2(Date fecha2){
        this.fecha2=fecha2;
    }
    public void setSal_ant(double sal_ant){
        this.sal_ant=sal_ant;
    }
    public void setDep_exp(double dep_exp){
        this.dep_exp=dep_exp;
    }
    public void setNot_rec(double not_rec){
        this.not_rec=not_rec;
    }
    public void setRem_rec(double rem_rec){
        this.rem_rec=rem_rec;
    }
    public void setIng_seg(double ing_seg){
        this.ing_seg=ing_seg;
    }
    public void setPro_fin(double pro_fin){
        this.pro_fin=pro_fin;
    }
    public void setVta_mob(double vta_mob){
        this.vta_mob=vta_mob;
    }
    public void setIng_cam(double ing_cam){
        this.ing_cam=ing_cam;
    }
    public void setOtr_ing(double otr_ing){
        this.otr_ing=otr_ing;
    }
    public void setIva_tra(double iva_tra){
        this.iva_tra=iva_tra;
    }
    public void setSum_car(double sum_car){
        this.sum_car=sum_car;
    }
    public void setVal_ope(double val_ope){
        this.val_ope=val_ope;
    }
    public void setNot_env(double not_env){
        this.not_env=not_env;
    }
    public void setNot_eno(double not_eno){
        this.not_eno=not_eno;
    }
    public void setGas_ofn(double gas_ofn){
        this.gas_ofn=gas_ofn;
    }
    public void setRem_env(double rem_env){
        this.rem_env=rem_env;
    }
    public void setGas_fin(double gas_fin){
        this.gas_fin=gas_fin;
    }
    public void setCar_seg(double car_seg){
        this.car_seg=car_seg;
    }
    public void setCom_act(double com_act){
        this.com_act=com_act;
    }
    public void setGas_cam(double gas_cam){
        this.gas_cam=gas_cam;
    }
    public void setOtr_gas(double otr_gas){
        this.otr_gas=otr_gas;
    }
    public void setComisio(double comisio){
        this.comisio=comisio;
    }
    public void setIva_acr(double iva_acr){
        this.iva_acr=iva_acr;
    }
    public void setSum_abo(double sum_abo){
        this.sum_abo=sum_abo;
    }
    /**
     * Writes saldo alone; nothing in this class recomputes it from sal_ant, sum_car or sum_abo.
     */
    public void setSaldo(double saldo){
        this.saldo=saldo;
    }
    public void setTal_cob(double tal_cob){
        this.tal_cob=tal_cob;
    }
    public void setTal_bod(double tal_bod){
        this.tal_bod=tal_bod;
    }
    public void setTal_rep(double tal_rep){
        this.tal_rep=tal_rep;
    }
    public void setDeu_div(double deu_div){
        this.deu_div=deu_div;
    }
    public void setCaj_chi(double caj_chi){
        this.caj_chi=caj_chi;
    }
    public void setTot_ban(double tot_ban){
        this.tot_ban=tot_ban;
    }
    public void setAcr_div(double acr_div){
        this.acr_div=acr_div;
    }
    public void setAnt_pro(double ant_pro){
        this.ant_pro=ant_pro;
    }
    public void setDoc_cob(double doc_cob){
        this.doc_cob=doc_cob;
    }
    public void setCon_acc(double con_acc){
        this.con_acc=con_acc;
    }
    public void setTot_bal(double tot_bal){
        this.tot_bal=tot_bal;
    }
    public void setVaria(double varia){
        this.varia=varia;
    }
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    public void setHora(Date hora){
        this.hora=hora;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal=idpersonal;
    }
    public void setNum_sem(int num_sem){
        this.num_sem=num_sem;
    }
    public void setNotpen_rec(double notpen_rec){
        this.notpen_rec=notpen_rec;
    }
    public void setNotrec_elec(double notrec_elec){
        this.notrec_elec=notrec_elec;
    }
    public void setDeu_div_baj(double deu_div_baj){
        this.deu_div_baj=deu_div_baj;
    }
    public int getIdinforme(){
        return (idinforme);
    }
    /**
     * This is the only getter with null handling: an unset idoficina reads as "", unlike the Date
     * getters below.
     */
    public String getIdoficina(){
        if(idoficina==null) return "";
        return (idoficina);
    }
    /**
     * Returns the stored Date object itself, so mutating it from outside shifts this record's
     * period start. The same holds for getFecha2, getFecha and getHora.
     */
    public Date getFecha1(){
        return (fecha1);
    }
    public Date getFecha2(){
        return (fecha2);
    }
    /**
     * Amount getters return exactly the stored double, and decimals are held in binary: with
     * dep_exp at 0.1 and not_rec at 0.2, getDep_exp() + getNot_rec() gives 0.30000000000000004,
     * not 0.3.
     */
    public double getSal_ant(){
        return (sal_ant);
    }
    public double getDep_exp(){
        return (dep_exp);
    }
    public double getNot_rec(){
        return (not_rec);
    }
    public double getRem_rec(){
        return (rem_rec);
    }
    public double getIng_seg(){
        return (ing_seg);
    }
    public double getPro_fin(){
        return (pro_fin);
    }
    public double getVta_mob(){
        return (vta_mob);
    }
    public double getIng_cam(){
        return (ing_cam);
    }
    public double getOtr_ing(){
        return (otr_ing);
    }
    public double getIva_tra(){
        return (iva_tra);
    }
    public double getSum_car(){
        return (sum_car);
    }
    public double getVal_ope(){
        return (val_ope);
    }
    public double getNot_env(){
        return (not_env);
    }
    public double getNot_eno(){
        return (not_eno);
    }
    public double getGas_ofn(){
        return (gas_ofn);
    }
    public double getRem_env(){
        return (rem_env);
    }
    public double getGas_fin(){
        return (gas_fin);
    }
    public double getCar_seg(){
        return (car_seg);
    }
    public double getCom_act(){
        return (com_act);
    }
    public double getGas_cam(){
        return (gas_cam);
    }
    public double getOtr_gas(){
        return (otr_gas);
    }
    public double getComisio(){
        return (comisio);
    }
    public double getIva_acr(){
        return (iva_acr);
    }
    public double getSum_abo(){
        return (sum_abo);
    }
    public double getSaldo(){
        return (saldo);
    }
    public double getTal_cob(){
        return (tal_cob);
    }
    public double getTal_bod(){
        return (tal_bod);
    }
    public double getTal_rep(){
        return (tal_rep);
    }
    public double getDeu_div(){
        return (deu_div);
    }
    public double getCaj_chi(){
        return (caj_chi);
    }
    public double getTot_ban(){
        return (tot_ban);
    }
    public double getAcr_div(){
        return (acr_div);
    }
    public double getAnt_pro(){
        return (ant_pro);
    }
    public double getDoc_cob(){
        return (doc_cob);
    }
    public double getCon_acc(){
        return (con_acc);
    }
    public double getTot_bal(){
        return (tot_bal);
    }
    public double getVaria(){
        return (varia);
    }
    public Date getFecha(){
        return (fecha);
    }
    public Date getHora(){
        return (hora);
    }
    public int getIdpersonal(){
        return (idpersonal);
    }
    /**
     * Returns 0 when setNum_sem was never called, the same value an explicit 0 gives, so callers
     * cannot tell the two apart.
     */
    public int getNum_sem(){
        return (num_sem);
    }
    public double getNotpen_rec(){
        return (notpen_rec);
    }
    public double getNotrec_elec(){
        return (notrec_elec);
    }
    /**
     * Like every amount getter, returns 0.0 when unset, so an unset value and a real zero look
     * alike.
     */
    public double getDeu_div_baj(){
        return (deu_div_baj);
    }
}
