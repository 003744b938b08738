/*
 * Reads and writes rows of the camiones.coordinadores_gestoria table over JDBC, mapping each row
 * to a Coordinadores_gestoria and, for join queries, to a ModelMap keyed by table alias. Each
 * query method opens its own connection with persistencia.connect(server), binds values in
 * placeholder order and closes statement, result set and connection in finally. The lastQuery
 * field is shared state: most methods reset it and then store the SQL text with values filled in,
 * which is logged on failure and can be read with getLastQuery. edit calls find first and, after
 * updating, replaces lastQuery with a statement listing only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Coordinadores_gestoria;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Because lastQuery is an instance field written by the query methods, concurrent calls on one
 * instance overwrite each other's value, and getLastQuery reflects whichever call wrote last.
 */
public class Coordinadores_gestoriaDao implements GenericDao<Coordinadores_gestoria> {

    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call; it comes from the injection
     * binding named "Server13".
     */
    protected String server;
    /**
     * Holds the last statement text built by DBUtils.getQueryFromprepareStatement from the SQL and
     * its bound values, or a hand-built string; starts empty and getCurrentDate and getMax never
     * change it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.coordinadores_gestoria";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.coordinadores_gestoria";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.coordinadores_gestoria WHERE idcoordinador_gestoria = ? ";
    /**
     * No column list, so the six placeholders follow the table's column order; create binds them
     * as idcoordinador_gestoria, idpersonal, idpersonalmod, fechamod, horamod, estatus and must
     * stay in step with the table.
     */
    private static final String INSERT = "INSERT INTO camiones.coordinadores_gestoria VALUES (?,?,?,?,?,?)";
    private static final String DELETE  = "DELETE FROM camiones.coordinadores_gestoria WHERE idcoordinador_gestoria = ? ";
    /**
     * The key is the sixth placeholder, after the five SET columns, so edit binds it last.
     */
    private static final String UPDATE = "UPDATE camiones.coordinadores_gestoria SET idpersonal = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idcoordinador_gestoria = ?";

    @Inject
    public Coordinadores_gestoriaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Coordinadores_gestoria o) { 
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i=1;
            pp.setInt(i++,o.getIdcoordinador_gestoria());
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getIdpersonalmod());
            // Wraps the java.util.Date in java.sql.Date by its millisecond value; a null date is
            // passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++,o.getEstatus());
            // lastQuery is built before executing so a failing insert is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Coordinadores_gestoria obj) {
        lastQuery = "";
        // find resets lastQuery and uses and closes its own connection before this method opens a
        // second one for the update.
        Coordinadores_gestoria original = this.find(obj);

        if(original != null){
            Coordinadores_gestoria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i=1;
                pp.setInt(i++,o.getIdpersonal());
                pp.setInt(i++,o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdcoordinador_gestoria());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // executeUpdate returns a non-negative count whenever it does not throw, so on
                // success lastQuery is replaced by the changed-columns statement, or by an empty
                // string when nothing differs from the stored row.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else
            return -1;
    }

    @Override
    public int remove(Coordinadores_gestoria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i=1;
            pp.setInt(i++, o.getIdcoordinador_gestoria());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Coordinadores_gestoria find(Coordinadores_gestoria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdcoordinador_gestoria());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            } else {
                o = this.getEntityFromRS(rs);
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        Iterator<Join> join;
        try {

            // With criteria values, " WHERE " is placed between the base SQL and the criteria;
            // with a null or empty values list the criteria text is appended directly, so it must
            // carry its own leading separator.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            // A fresh iterator per row makes getMapFromRS start from the first join's alias each
            // time.
            while (rs.next()) {
                join = jb.getJoinList().iterator();
                mm = getMapFromRS(rs, 1, join, null);
                if (mm!= null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Coordinadores_gestoria> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Coordinadores_gestoria o = null;
        List<Coordinadores_gestoria> list = new ArrayList<Coordinadores_gestoria>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Coordinadores_gestoria> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query +" WHERE "+ cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example getCount() passes null criteria here, so GET_COUNT runs as is and yields the
        // table's total row count.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }


    }

    @Override@SuppressWarnings("CallToThreadDumpStack")
    public Coordinadores_gestoria getEntityFromRS(ResultSet rs) throws SQLException {
        Coordinadores_gestoria o = null;
        if (rs != null) {
            o = new Coordinadores_gestoria();
            o.setIdcoordinador_gestoria(rs.getInt("idcoordinador_gestoria"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));

        return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Coordinadores_gestoria o = null;
        if (rs != null && join!= null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Coordinadores_gestoria();
            o.setIdcoordinador_gestoria(rs.getInt(alias+ ".idcoordinador_gestoria"));
            // index advances once per column read, six per entity, and is handed to the next DAO;
            // the reads themselves use alias-qualified labels, not positions.
            index++;
            o.setIdpersonal(rs.getInt(alias+ ".idpersonal"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias+ ".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias+ ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+ ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, (Object) o);
        }
        return mc;
    }

    /**
     * Produces an UPDATE that names only the fields that differ between before and after, with
     * values from after and the id bound in WHERE. Example: only estatus changes from 1 to 2,
     * giving "UPDATE camiones.coordinadores_gestoria SET estatus = ? WHERE idcoordinador_gestoria
     * = ?" filled with 2 and the id.
     */
    private String getShortUpdate(Coordinadores_gestoria before, Coordinadores_gestoria after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.coordinadores_gestoria SET ";
        if(before.getIdcoordinador_gestoria() != after.getIdcoordinador_gestoria()){
              temp += "idcoordinador_gestoria = ?, ";
              lista.add(after.getIdcoordinador_gestoria());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
              temp += "idpersonal = ?, ";
              lista.add(after.getIdpersonal());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()){
              temp += "idpersonalmod = ?, ";
              lista.add(after.getIdpersonalmod());
        }
        // The first branch catches a non-null old date that differs, including a new null; the
        // second catches a null old date with a non-null new one. Two nulls add nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
              temp += "fechamod = ?, ";
              lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)  ){
              temp += "fechamod = ?, ";
              lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
              temp += "horamod = ?, ";
              lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()&& (before.getHoramod() == null || after.getHoramod() == null) ){
              temp += "horamod = ?, ";
              lista.add(after.getHoramod());
        }
        if(before.getEstatus() != after.getEstatus()){
              temp += "estatus = ?, ";
              lista.add(after.getEstatus());
        }
        // An unchanged prefix means no field differed, and the method returns an empty string
        // instead of a statement.
        if(!temp.equals("UPDATE camiones.coordinadores_gestoria SET ")){
            // Drops the trailing ", " left by the last SET entry before adding the WHERE clause.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcoordinador_gestoria = ?";
            lista.add(after.getIdcoordinador_gestoria());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }

    /**
     * Returns the highest id plus one, which is 1 for an empty table since the SQL IF turns a null
     * MAX into 0; returns 0 on any exception, a value the success path never produces. Does not
     * set lastQuery.
     */
    public int getMax(){

        int idcoordinador_gestoria = 0;

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement("select if(max(idcoordinador_gestoria) is null, 0, max(idcoordinador_gestoria)) idregistro from camiones.coordinadores_gestoria");

            rs = ps.executeQuery();

            // The aggregate yields exactly one row, so the loop body runs once.
            while(rs.next()){
                idcoordinador_gestoria = rs.getInt("idregistro")+ 1;
            }

        }catch (Exception e){

            idcoordinador_gestoria = 0;

        }finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }

        return idcoordinador_gestoria;
    }

}
