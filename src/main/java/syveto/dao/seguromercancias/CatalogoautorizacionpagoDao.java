/*
 * Reads and writes rows of the seguromercancias.catalogoautorizacionpago table over JDBC, mapping
 * its ten columns to and from a Catalogoautorizacionpago. Each public operation opens its own
 * connection through the injected Persistencia for the configured server name, runs one prepared
 * statement, and closes the result set, statement and connection in a finally block. SQL errors
 * are logged and swallowed, so callers see -1 or null instead of an exception. Apart from
 * getCurrentDate and the early return of the join query, each operation first clears lastQuery and
 * then stores the statement text with its bound values. Join queries are mapped by getMapFromRS,
 * which hands the rest of each row to the DAO of the next join.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogoautorizacionpago;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Holds no connection between calls; its only state is the Persistencia, the server name and the
 * text of the last statement.
 */
public class CatalogoautorizacionpagoDao implements GenericDao<Catalogoautorizacionpago> {

    /**
     * Asked for a fresh connection on every operation via connect(server).
     */
    protected Persistencia persistencia;
    /**
     * Name handed to Persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Overwritten by each operation that builds SQL, so it reflects only the most recent call made
     * on this instance.
     */
    protected String lastQuery = "";

    @Inject
    public CatalogoautorizacionpagoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this is the short update from getShortUpdate rather than the full
     * UPDATE that actually ran.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base query for getCount(cb); any criteria are appended to it.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) " +
            "FROM seguromercancias.catalogoautorizacionpago";

    /**
     * Has no trailing space, so findBy either inserts " WHERE " or appends the criteria text
     * exactly as it is.
     */
    private static final String FIND_BY_BASE =
            "SELECT * " +
            "FROM seguromercancias.catalogoautorizacionpago";

    private static final String FIND_BY_ID =
            "SELECT * " +
            "FROM seguromercancias.catalogoautorizacionpago " +
            "WHERE idautorizacionpago = ? ";

    /**
     * No column names are listed, so the table's column order must match: null first, then the
     * nine values in the order create binds them, from criterio to tipo.
     */
    private static final String INSERT =
            "INSERT INTO seguromercancias.catalogoautorizacionpago " +
            "VALUES (null,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE =
            "DELETE FROM seguromercancias.catalogoautorizacionpago " +
            "WHERE idautorizacionpago = ? ";

    /**
     * Key placeholder comes last, so edit binds the id as the tenth parameter.
     */
    private static final String UPDATE =
            "UPDATE seguromercancias.catalogoautorizacionpago " +
            "SET criterio = ?, email = ?, " +
            "idpersonalalta = ?, " +
            "fechaalta = ?, " +
            "horaalta = ?, " +
            "idpersonalmod = ?, " +
            "fechamod = ?, " +
            "horamod = ?, " +
            "tipo = ? WHERE idautorizacionpago = ?";

    @Override
    public long create(Catalogoautorizacionpago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return a row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCriterio());
            pp.setString(i++, o.getEmail());
            pp.setInt(i++, o.getIdpersonalalta());
            // java.util.Date values are rebuilt as java.sql.Date or Time from the same millisecond
            // value. A null field is bound as null.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            // Set before execution, so a failure logged in the catch includes the filled-in
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Runs even when the try block has already returned. This closes resources in the
            // reverse order they were opened.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only when an SQLException was caught.
        return -1;
    }

    @Override
    public int edit(Catalogoautorizacionpago obj) {
        lastQuery = "";
        // find returns null both for a missing row and for an SQL error, so both cases make edit
        // return -1. find also resets lastQuery.
        Catalogoautorizacionpago original = find(obj);

        if (original != null) {
            Catalogoautorizacionpago o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCriterio());
                pp.setString(i++, o.getEmail());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                // Id bound last, matching the WHERE clause of UPDATE.
                pp.setInt(i++, o.getIdautorizacionpago());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // With a non-negative count, lastQuery is replaced by the statement for changed
                // columns only. If nothing differs, it becomes an empty string.
                if (key >= 0) {
                    // getShortUpdate declares SQLException, which is caught and logged below just
                    // like a failed update.
                    lastQuery = getShortUpdate(original, o);
                }
                // The count is 0 if the row was deleted between the find call and this update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    @Override
    public int remove(Catalogoautorizacionpago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionpago());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public Catalogoautorizacionpago find(Catalogoautorizacionpago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionpago());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigning o changes only the local reference, not the caller's object.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the bare join query; criteria with values get " WHERE
            // " inserted; criteria without values are appended as they stand.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound in list order from index 1, so the list order must match the ?
            // placeholders in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            // Each row gets a fresh iterator from jb.getJoinList(), so every row walks the join
            // chain from its first join. Column counting starts at 1.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Catalogoautorizacionpago> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogoautorizacionpago o = null;
        List<Catalogoautorizacionpago> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Catalogoautorizacionpago> findAll() {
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows with GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count every row in the table.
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
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

  
    @Override
    public Catalogoautorizacionpago getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogoautorizacionpago o = null;
        if (rs != null) {
            o = new Catalogoautorizacionpago();
            o.setIdautorizacionpago(rs.getInt("idautorizacionpago"));
            o.setCriterio(rs.getString("criterio"));
            o.setEmail(rs.getString("email"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogoautorizacionpago o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Catalogoautorizacionpago();
            o.setIdautorizacionpago(rs.getInt(alias + ".idautorizacionpago"));
            // index counts the columns consumed: called with 1, it leaves as 11 after the ten
            // columns and is handed to the next DAO.
            index++;
            o.setCriterio(rs.getString(alias + ".criterio"));
            index++;
            o.setEmail(rs.getString(alias + ".email"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;

            // Each DAO consumes one Join from the shared iterator. The last one creates the empty
            // ModelMap, and each level adds its model to it on the way back.
            if (join.hasNext()) {
                Join j = join.next();

                // A Join without a DAO class aborts the whole row. findBy(cb, jb) catches this and
                // returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO for the next join is obtained from the injector by its class, then
                // called with that join as actual so it uses that join's alias.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // Models are added after the recursive call returns, so the deepest join's model is
            // added first; each is keyed by its alias.
            mc.addModel(alias, o);
        }

        return mc;
    }    
    
    /**
    *
    * Genera el update para actualizar solo el/los atributo(s) que se han
    * modificado.
    *
    * @param before no null
    * @param after no null
    * @return genera una cadena con la estrutura de un update que contiene
    * unicamente los campos que han modificado por medio de un PreparedStatement
    * @throws SQLException
    */
    private String getShortUpdate(Catalogoautorizacionpago before, Catalogoautorizacionpago after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // The same prefix is compared at the end to tell whether any column was added.
        String temp = "UPDATE seguromercancias.catalogoautorizacionpago " + "SET ";
 
        // If the id itself differs, it appears in SET, and the WHERE clause still uses after's id.
        if (before.getIdautorizacionpago() != after.getIdautorizacionpago()) {
            temp += "idautorizacionpago = ?, ";
            lista.add(after.getIdautorizacionpago());
        }
        // before.getCriterio() and before.getEmail() must be non-null here, since equals is called
        // on them.
        if (!before.getCriterio().equals(after.getCriterio())) {
            temp += "criterio = ?, ";
            lista.add(after.getCriterio());
        }
        if (!before.getEmail().equals(after.getEmail())) {
            temp += "email = ?, ";
            lista.add(after.getEmail());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // The first branch covers a non-null before value that differs, including an after value
        // of null. The second branch then catches only a null before with a non-null after. If
        // both are null, no branch adds the column.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta()!= after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null )) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        // Same null-aware comparison as for fechaalta, applied to the time of creation.
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta()!= after.getHoraalta() &&(before.getHoraalta()== null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Same null-aware comparison, applied to the modification date.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() &&(before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison, applied to the modification time.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()&& (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getTipo()!= after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }      

        // Trims the trailing ", " and adds the key. Example: only tipo changes from 1 to 2, giving
        // "UPDATE seguromercancias.catalogoautorizacionpago SET tipo = ? WHERE idautorizacionpago
        // = ?" with values [2, id].
        if (!temp.equals("UPDATE seguromercancias.catalogoautorizacionpago " + "SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idautorizacionpago = ?";
            lista.add(after.getIdautorizacionpago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No column differed, and edit then stores this empty string in lastQuery.
        return "";
    }
 }
