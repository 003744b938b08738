/*
 * Maps rows of camiones.vale_maniobras to Vale_maniobras objects and back through JDBC. Each call
 * opens its own connection from the injected Persistencia for the configured server and closes the
 * statement, result set and connection in finally. Each statement-building method resets lastQuery
 * and then stores the SQL rendered with its parameters, so callers can read it through
 * getLastQuery. The query methods log SQL failures with that text and return -1 or null. edit
 * reads the stored row through find before updating, so it can swap lastQuery for an UPDATE that
 * lists only the changed columns. getMapFromRS walks a JoinBuilder's join list and hands each
 * joined table to its own DAO, which fills one shared ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Vale_maniobras;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Vale_maniobrasDao implements GenericDao<Vale_maniobras> {
    
    /**
     * Supplies a fresh connection for every method call; server is the name passed to connect and
     * comes from the "Server13" named binding.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the most recent statement built by any method of this instance. A later
     * call on the same instance replaces it, so read it right after the call of interest.
     */
    protected String lastQuery = "";
    
    /**
     * Default base for getCount(cb). Criteria text is appended to it the same way findBy appends
     * to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.vale_maniobras";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.vale_maniobras";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.vale_maniobras WHERE idvale_maniobras = ? ";
    /**
     * The leading null leaves the key column to the database, and create reads that key back. The
     * eleven placeholders follow table column order, so the setter calls in create must keep that
     * same order.
     */
    private static final String INSERT = "INSERT INTO camiones.vale_maniobras VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.vale_maniobras WHERE idvale_maniobras = ? ";
    /**
     * Twelve placeholders: eleven data columns in the same order as INSERT, then the id in the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.vale_maniobras SET idcatmaniobra = ?, clavefolio = ?, noeconomico = ?, cla_talon = ?, no_guia = ?, tipomaniobra = ?, idgasto = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idvale_maniobras = ?";

    @Inject
    public Vale_maniobrasDao(Persistencia persistencia, @Named("Server13") String server) {        
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit on an id with no stored row, this returns the FIND_BY_ID text, because find wrote
     * it after edit had cleared the field.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Vale_maniobras o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new id instead
            // of an empty result set.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based. Each i++ moves to the next placeholder, so inserting or
            // reordering a setter shifts every later value into the wrong column.
            int i = 1;
            pp.setInt(i++, o.getIdcatmaniobra());
            pp.setString(i++, o.getClavefolio());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getTipomaniobra());
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date values to java.sql types through their millisecond time; a
            // null date or time is passed on as null.
            pp.setDate(i++, o.getFechamod() != null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod() != null?new Time(o.getHoramod().getTime()):null);            
            
            // Set before executing so the catch block can log the exact statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only if the driver returns a
            // generated-key row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Vale_maniobras obj) {
        this.lastQuery = "";
        // find looks up only obj's id and opens its own connection before this method opens a
        // second one. The stored copy is kept so getShortUpdate can compare before and after.
        Vale_maniobras original = this.find(obj);
        if (original != null) {
            Vale_maniobras o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcatmaniobra());
                pp.setString(i++, o.getClavefolio());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getTipomaniobra());
                pp.setInt(i++, o.getIdgasto());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod() != null?new Time(o.getHoramod().getTime()):null);
                // The id goes last because it fills the WHERE placeholder, the twelfth in UPDATE.
                pp.setInt(i++, o.getIdvale_maniobras());
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by the diff. If nothing changed,
                // lastQuery ends up "". Example: if only estatus went from 1 to 2, the logged
                // template is "UPDATE camiones.vale_maniobras SET estatus = ? WHERE
                // idvale_maniobras = ?" with values 2 and the id.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Vale_maniobras o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale_maniobras());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Vale_maniobras find(Vale_maniobras o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale_maniobras());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when cb has bound values. With no values, the
                // criteria text is appended directly to the base query.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            
            // Values are bound in list order, so they must match the order of the placeholders in
            // cb's prepared criteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(
                        jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row gets a fresh iterator starting at index 1, so the first join supplies
                // this table's alias and later joins are handed down the chain. A null map for a
                // row is skipped.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    @Override
     public List<Vale_maniobras> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Vale_maniobras o = null;
        List<Vale_maniobras> list = new ArrayList<Vale_maniobras>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }                
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Vale_maniobras> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
                        
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    @Override
    public Vale_maniobras getEntityFromRS(ResultSet rs) throws SQLException {
        Vale_maniobras o = null;
        if(rs != null){
            o = new Vale_maniobras();
            o.setIdvale_maniobras(rs.getInt("idvale_maniobras"));
            o.setIdcatmaniobra(rs.getInt("idcatmaniobra"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setTipomaniobra(rs.getInt("tipomaniobra"));
            o.setIdgasto(rs.getInt("idgasto"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }else{
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Vale_maniobras o = null;
        GenericDao dao;
        Join j;
        String alias;
        
        if (rs != null && join != null) {
            alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            
            o = new Vale_maniobras();
            o.setIdvale_maniobras(rs.getInt(alias+".idvale_maniobras"));
            // index counts the twelve columns this table takes up; a call entering with 1 passes
            // 13 to the next DAO. The values themselves are read by label, not by this index.
            index++;
            o.setIdcatmaniobra(rs.getInt(alias+".idcatmaniobra"));
            index++;
            o.setClavefolio(rs.getString(alias+".clavefolio"));
            index++;
            o.setNoeconomico(rs.getString(alias+".noeconomico"));
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setNo_guia(rs.getString(alias+".no_guia"));
            index++;
            o.setTipomaniobra(rs.getInt(alias+".tipomaniobra"));
            index++;
            o.setIdgasto(rs.getInt(alias+".idgasto"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            
            // The next join's dao builds the map and adds its own model first
            if (join.hasNext()) {
                j = join.next();
                // Each join after the first must name a DAO class, because only that class can
                // read its own table's columns.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The injector creates the next DAO, which receives the same iterator. The chain
                // ends when the iterator runs out, and each level then adds its model after the
                // deeper levels have returned.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            // The model is stored under its alias, so callers look it up by the alias they gave
            // the JoinBuilder.
            mc.addModel(alias, o);
        }        
        return mc;
    }
    
    // Builds an UPDATE with only the changed columns, for logging
    private String getShortUpdate(Vale_maniobras before, Vale_maniobras after) throws SQLException {
        // lista collects the new values in the same order the placeholders are appended to temp.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.vale_maniobras SET ";

        // Numeric fields are compared with !=, while the string fields below use Objects.equals.
        // With Objects.equals, two nulls count as unchanged and a null on only one side counts as
        // a change.
        if (before.getIdvale_maniobras() != after.getIdvale_maniobras()) {
            temp += "idvale_maniobras = ?, ";
            lista.add(after.getIdvale_maniobras());
        }
        if (before.getIdcatmaniobra() != after.getIdcatmaniobra()) {
            temp += "idcatmaniobra = ?, ";
            lista.add(after.getIdcatmaniobra());
        }
        if (!Objects.equals(before.getClavefolio(), after.getClavefolio())) {
            temp += "clavefolio = ?, ";
            lista.add(after.getClavefolio());
        }
        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!Objects.equals(before.getNo_guia(), after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getTipomaniobra() != after.getTipomaniobra()) {
            temp += "tipomaniobra = ?, ";
            lista.add(after.getTipomaniobra());
        }
        if (before.getIdgasto() != after.getIdgasto()) {
            temp += "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The second covers a stored null replaced by a value. Two nulls add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If no column was appended, temp still equals the bare prefix and the result is "".
        // Otherwise the trailing ", " is cut, so "estatus = ?, idpersonal = ?, " becomes "estatus
        // = ?, idpersonal = ?", and the id is bound last for the WHERE clause.
        if (!temp.equals("UPDATE camiones.vale_maniobras SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale_maniobras = ?";
            lista.add(after.getIdvale_maniobras());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
