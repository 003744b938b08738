/*
 * Reads and writes rows of the contasucursales.filial table over JDBC and keeps the rendered SQL
 * of its latest statement. Every CRUD, query and count method gets its own connection from
 * persistencia for the injected server, binds its parameters, stores the text in lastQuery, runs
 * it, and closes the result set, statement and connection in finally. An SQLException is logged
 * and turned into -1 or null, not thrown. Rows are identified by the composite key idfilial,
 * idclientefilial, idoficinafilial. The join variant of findBy hands one Join iterator down a
 * chain of DAOs through getMapFromRS, so all of them fill a single ModelMap per row.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Filial;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FilialDao implements GenericDao<Filial>{

        
    /**
     * Source of connections, and server is the name passed to connect on every call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state that every call overwrites, so one instance shared between threads can report
     * another call's SQL.
     */
    protected String lastQuery = "";
    
    
    /**
     * Default statement for getCount(cb), where criteria are appended after the table name.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.filial";
    private final static String FIND_BY_BASE = "SELECT * FROM contasucursales.filial";
    
    /**
     * Placeholder order is idfilial, idclientefilial, idoficinafilial, and find and remove bind in
     * that same order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM contasucursales.filial "
            + "WHERE idfilial = ? AND idclientefilial = ? AND idoficinafilial = ? ";
    /**
     * The first column is given as a literal null and the other seven are bound in column order;
     * create reads the new id back through getGeneratedKeys.
     */
    private final static String INSERT = "INSERT INTO contasucursales.filial VALUES "
            + "(null,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM contasucursales.filial WHERE idfilial = ? AND idclientefilial = ? AND idoficinafilial = ? ";
    
    /**
     * The five data columns come first and the three key columns take placeholders 6 to 8, which
     * edit must follow.
     */
    private final static String UPDATE = "UPDATE contasucursales.filial SET "
            + "idcuentapadre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idfilial = ? AND idclientefilial = ? AND idoficinafilial = ?";

    /**
     * Guice supplies the persistence helper and the string bound under the name "Server13".
     */
    @Inject
    public FilialDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Holds the SQL rendered by the most recent call, or an empty string if the call failed before
     * rendering it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Filial o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The index moves up once per bind, so the order of these calls must match the INSERT
            // column order.
            int i = 1;
            	pp.setInt(i++, o.getIdclientefilial());
	pp.setString(i++, o.getIdoficinafilial());
	pp.setInt(i++, o.getIdcuentapadre());
	pp.setInt(i++, o.getEstatus());
	pp.setInt(i++, o.getIdpersonal());
	// The util Date is turned into its SQL type by epoch millis, and null is passed through as a
	// SQL null.
	pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
	pp.setTime(i++,(o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // The SQL is rendered before execution so the log in the catch block can show it.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // If the driver gives back no key, the row count, for example 1, is returned in its
            // place.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Filial obj) {
        
        lastQuery = "";
        // Loads the stored row first; find also resets lastQuery, and without a match no UPDATE is
        // run.
        Filial original = find(obj);
        if(original != null){
            Filial o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binds the five SET values in the UPDATE's order, then the key fields for the
                // WHERE.
                pp.setInt(i++, o.getIdcuentapadre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,(o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
                // Key fields come from obj, so they pick the row to change and are not themselves
                // updated here.
                pp.setInt(i++, o.getIdfilial());
                pp.setInt(i++, o.getIdclientefilial());
                pp.setString(i++, o.getIdoficinafilial());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                // JDBC returns a row count of 0 or more, so after any successful run lastQuery is
                // swapped for the shorter form.
                int key = ps.executeUpdate();
                if(key >= 0){
                    // For example, if only estatus went from 1 to 2, lastQuery becomes an UPDATE
                    // that sets only estatus, or "" if nothing differs.
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return - 1;
    }

    @Override
    public int remove(Filial o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            	pp.setInt(i++, o.getIdfilial());
	pp.setInt(i++, o.getIdclientefilial());
	pp.setString(i++, o.getIdoficinafilial());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Filial find(Filial o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            	pp.setInt(i++, o.getIdfilial());
	pp.setInt(i++, o.getIdclientefilial());
	pp.setString(i++, o.getIdoficinafilial());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            // Only the first row is read; the key picks out at most one row.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        try {
            if(cb == null)
                    ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is added only when there are bound values; otherwise the criteria text
                // is appended as it stands.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            // getMapFromRS gets its own copy of index, so the value here stays 1 for each row.
            int index=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, matching the placeholders of
                    // getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();

            while (rs.next()) {
                // A new iterator per row makes this DAO take the first Join's alias and pass the
                // rest down the chain.
                mm = getMapFromRS(rs, index, jb.getJoinList().iterator(), null);
                // A null map, which comes back when the iterator is null, is skipped and not
                // added.
                if(mm != null)
                    list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Filial> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Filial o = null;
        List<Filial> list = new ArrayList<Filial>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();

            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Filial> findAll() {
        // With no criteria the query is FIND_BY_BASE alone, so every row of the table is read.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                // Follows the same WHERE rule as findBy, so query should end where criteria can be
                // appended.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();

            if(rs.next()){
                    rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT, for example "SELECT COUNT(*) FROM contasucursales.filial WHERE
        // ..." when cb has values.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null CriteriaBuilder makes getCount run GET_COUNT alone, counting every row.
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned as it is, without conversion.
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
    public Filial getEntityFromRS(ResultSet rs) throws SQLException {
        Filial o = null;
        if (rs != null) {
            o = new Filial();
            o.setIdfilial(rs.getInt("idfilial"));
            o.setIdclientefilial(rs.getInt("idclientefilial"));
            o.setIdoficinafilial(rs.getString("idoficinafilial"));
            o.setIdcuentapadre(rs.getInt("idcuentapadre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Filial o = null;
        // A null result set or iterator makes the method return null.
        if (rs != null && join != null) {

            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Filial();
            // Columns are read by label, but index still goes up by one per column, by eight in
            // all, before being passed on.
            o.setIdfilial(rs.getInt(alias+".idfilial")); index++;
            o.setIdclientefilial(rs.getInt(alias+".idclientefilial")); index++;
            o.setIdoficinafilial(rs.getString(alias+".idoficinafilial")); index++;
            o.setIdcuentapadre(rs.getInt(alias+".idcuentapadre")); index++;
            o.setEstatus(rs.getInt(alias+".estatus")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias+".fechamod")); index++;
            o.setHoramod(rs.getTime(alias+".horamod")); index++;
            
            // The next join's dao reads its own columns and adds its model to the map
            if(join.hasNext()){
                Join j = join.next();
                // Each Join after the first must name a DAO class, or the chain stops with a
                // RuntimeException.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                @SuppressWarnings("unchecked")
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement holding only the columns that changed
    private String getShortUpdate(Filial before, Filial after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        
        String temp = "UPDATE contasucursales.filial SET ";
                if(before.getIdfilial() != after.getIdfilial())
                        {temp += "idfilial = ?, "; lista.add(after.getIdfilial());}
                if(before.getIdclientefilial() != after.getIdclientefilial())
                        {temp += "idclientefilial = ?, "; lista.add(after.getIdclientefilial());}
                // The office id is compared with equals, since it is a String.
                if(!before.getIdoficinafilial().equals(after.getIdoficinafilial()))
                        {temp += "idoficinafilial = ?, "; lista.add(after.getIdoficinafilial());}
                if (before.getIdcuentapadre() != after.getIdcuentapadre()) {
            temp += "idcuentapadre = ?, ";lista.add(after.getIdcuentapadre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value; the second covers a null before with a
        // non-null after, because two nulls are equal by !=.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";lista.add(after.getFechamod());
        }
        // Same null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";lista.add(after.getHoramod());
        }
                                        
        // If no column was added, the text still equals the bare prefix and "" is returned.
        if(!temp.equals("UPDATE contasucursales.filial SET "))
        {
            // Cuts the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idfilial = ? AND idclientefilial = ? AND idoficinafilial = ?";
            lista.add(after.getIdfilial());
            lista.add(after.getIdclientefilial());
            lista.add(after.getIdoficinafilial());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

    
}
