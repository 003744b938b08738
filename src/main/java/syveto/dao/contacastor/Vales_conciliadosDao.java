/*
 * Reads and writes rows of the contacastor.vales_conciliados table over JDBC, where each row is
 * identified by the composite key idpoliza, tabla and idvale. Each public method opens its own
 * connection with persistencia.connect(server), binds parameters in statement order, runs one
 * statement and closes the result set, statement and connection in finally. SQL failures are
 * logged together with the rendered query and reported as -1 or null instead of being thrown.
 * lastQuery is shared instance state: every call except getCurrentDate resets it and then
 * overwrites it, so read it right after the call you care about.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Vales_conciliados;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Vales_conciliadosDao implements GenericDao<Vales_conciliados>{

    /**
     * Supplies a new connection for every operation, and server selects which one.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Holds the most recent statement rendered with its bound values, for logging and for
     * getLastQuery. It stays "" when a call fails before the statement is rendered.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.vales_conciliados";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.vales_conciliados";
    /**
     * The placeholder order idpoliza, tabla, idvale matches the binding order used in find and
     * remove.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM contacastor.vales_conciliados"
            + " WHERE idpoliza = ? AND tabla = ? AND idvale = ? ";
    /**
     * With no column list, the six values bind by table column position, so the table's columns
     * must run idpoliza, tabla, idvale, noconci, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO contacastor.vales_conciliados VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.vales_conciliados"
            + " WHERE idpoliza = ? AND tabla = ? AND idvale = ? ";
    /**
     * Only noconci, fecha and hora are set, and the key appears only in the WHERE clause, so edit
     * can never change a row's key.
     */
    private static final String UPDATE = "UPDATE contacastor.vales_conciliados"
            + " SET noconci = ?, fecha = ?, hora = ?" + " WHERE idpoliza = ? AND tabla = ? AND idvale = ?";

    @Inject
    public Vales_conciliadosDao(
            Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text of the last statement with its parameters filled in, or "" if nothing was
     * rendered.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the executeUpdate row count (1 for a successful insert), not a generated key, and
     * returns -1 on any SQLException. Date and time values are rebuilt as java.sql types from
     * their millisecond values, and null is bound as null.
     */
    @Override
    public long create(Vales_conciliados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1L;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getNoconci());
            pp.setDate(i++, ((o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, ((o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null));

            // The query is rendered before execution, so the log line in the catch block can show
            // the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }


    /**
     * Loads the stored row by key first. If there is none, it returns -1 without opening a second
     * connection. After a successful update, lastQuery is replaced by the shorter statement from
     * getShortUpdate, which lists only the columns that changed.
     */
    @Override
    public int edit(Vales_conciliados obj) {
        lastQuery = "";
        // find overwrites lastQuery, and so does this method later on.
        Vales_conciliados original = this.find(obj);
        if (original != null) {
            Vales_conciliados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key = -1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getNoconci());
                pp.setDate(i++, ((o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, ((o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null));
                
                /*WHERE Values*/
                pp.setInt(i++, o.getIdpoliza());
                pp.setString(i++, o.getTabla());
                pp.setString(i++, o.getIdvale());
     
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so this branch runs even when zero
                // rows matched.
                if (key >= 0) {
                    /*GET ONLY UPDATED ATTS*/
                    lastQuery = this.getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        } else {
            return -1;
        }
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has that key, and -1 on error.
     * Only the three key fields of o are read.
     */
    @Override
    public int remove(Vales_conciliados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getIdvale());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Only the key fields of o are used for the lookup. The result is a new entity built from the
     * row, or null when no row matches or a SQLException occurs.
     */
    @Override
    public Vales_conciliados find(Vales_conciliados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getIdvale());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Selects with the SQL text of the join builder instead of this table's base query and maps
     * each row into a ModelMap holding one model per join alias. A null join builder returns an
     * empty list without connecting.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
            // prepared criteria text is appended directly after the join SQL.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) /*Tiene where*/ {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values bind in list order starting at placeholder 1, so the criteria text must
            // contain exactly one placeholder per value.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) /*Tiene where*/ {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and no current join, so the
                // first join's alias and DAO start the mapping chain for that row.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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

    /**
     * Same criteria handling as the join variant, but over SELECT * of this table, with each row
     * mapped by getEntityFromRS. It returns null on SQLException.
     */
    @Override
    public List<Vales_conciliados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Vales_conciliados o = null;
        List<Vales_conciliados> list = new ArrayList<Vales_conciliados>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) /*Tiene where*/ {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) /*Tiene where*/ {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {

                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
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
    public List<Vales_conciliados> findAll() {
        // Null criteria selects every row with the plain base query.
        return findBy(null);
    }

    /**
     * query supplies the counting SELECT, and criteria are appended exactly as in findBy. The
     * count is read from the first column of the first row. The result is 0 if no row comes back
     * and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) /*Tiene where*/ {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) /*Tiene where*/ {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }


    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP as a Timestamp, or null on error or an empty
     * result. This method never touches lastQuery.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads the row under the cursor by column name, so the caller must already have called
     * next(). Null comes back only for a null ResultSet. SQL NULL in the int columns becomes 0.
     */
    @Override
    public Vales_conciliados getEntityFromRS(ResultSet rs) throws SQLException {
        Vales_conciliados o = null;
        if (rs != null) {
            o = new Vales_conciliados();
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setTabla(rs.getString("tabla"));
            o.setIdvale(rs.getString("idvale"));
            o.setNoconci(rs.getInt("noconci"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }


    /**
     * Builds one link of a join mapping. It takes its alias from actual, or else from the next
     * join in the iterator, and reads its columns as alias.column. If joins remain, it resolves
     * the next join's DAO through the injector and lets that DAO build the ModelMap from the same
     * row, iterator and advanced index, then adds this entity under its alias. Example with joins
     * [a, b]: this DAO reads a.*, index goes from 1 to 7, b's DAO is called with index 7, and the
     * returned map gets "a" added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        GenericDao gd;
        Vales_conciliados o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }            
            
            o = new Vales_conciliados();
            // index counts the six columns consumed here. This DAO reads by name, but the count is
            // passed down the chain.
            o.setIdpoliza(rs.getInt(alias+ ".idpoliza"));index++;
            o.setTabla(rs.getString(alias+ ".tabla"));index++;
            o.setIdvale(rs.getString(alias+ ".idvale"));index++;
            o.setNoconci(rs.getInt(alias+ ".noconci"));index++;
            o.setFecha(rs.getDate(alias+ ".fecha"));index++;
            o.setHora(rs.getTime(alias+ ".hora"));index++;
            
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    gd = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = gd.getMapFromRS(rs, index, join,j);
            }else{
                // The last join in the chain creates the empty map that every earlier link adds
                // its model to.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after, with
     * after's key in the WHERE clause. The result is only rendered into text for lastQuery and is
     * never executed. Example: if only noconci goes from 3 to 5, the result is "... SET noconci =
     * ? WHERE idpoliza = ? AND tabla = ? AND idvale = ?" filled with 5 and the three key values.
     */
    private String getShortUpdate(Vales_conciliados before, Vales_conciliados after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contacastor.vales_conciliados"
            + " SET ";

        if (before.getIdpoliza()!= after.getIdpoliza() ) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        // The tabla and idvale of before are dereferenced directly, so before must have both set.
        if (!before.getTabla().equals(after.getTabla()) ) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (!before.getIdvale().equals(after.getIdvale()) ) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getNoconci()!= after.getNoconci() ) {
            temp += "noconci = ?, ";
            lista.add(after.getNoconci());
        }
        
        // The first branch catches a change from a non-null date, including a change to null. The
        // second branch catches a change from null to a value. Two nulls add nothing.
        if ( before.getFecha() != null && !before.getFecha().equals(after.getFecha()) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Uses the same two-branch null handling as fecha.
        if (before.getHora() != null && !before.getHora().equals(after.getHora()) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        // If the string still equals the bare prefix, no column was appended, and an empty string
        // signals that nothing changed.
        if (temp.equals("UPDATE contacastor.vales_conciliados"
            + " SET ")) {
            return "";
        }
        // Drops the trailing ", " left by the last column that was appended.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idpoliza = ? AND tabla = ? AND idvale = ?";

        // These key values follow the SET values so the list order matches the placeholder order.
        lista.add(after.getIdpoliza());
        lista.add(after.getTabla());
        lista.add(after.getIdvale());


        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    
}
