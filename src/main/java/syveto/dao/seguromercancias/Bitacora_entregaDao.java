/*
 * Reads and writes rows of the seguromercancias.bitacora_entrega table as Bitacora_entrega objects
 * through plain JDBC, with a second path that turns joined result sets into ModelMap entries. Each
 * method that runs SQL opens its own connection from persistencia for the injected server name,
 * binds parameters through PreparedParams, stores the rendered SQL in lastQuery, and closes the
 * result set, statement and connection in its finally block. SQL errors are logged together with
 * lastQuery and become sentinel returns: -1 for writes and counts, null for lookups and lists.
 * edit calls find first, then overwrites every column and replaces lastQuery with a shorter UPDATE
 * that names only the changed columns. Joined reads chain getMapFromRS across the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Bitacora_entrega;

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
import java.util.logging.Level;

public class Bitacora_entregaDao implements GenericDao<Bitacora_entrega> {

    /**
     * Source of JDBC connections, looked up by the server name below on every call.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the "Server13" binding.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement, used for logging and exposed by getLastQuery. It
     * is shared by all calls on this instance, so it only ever holds the latest call's text.
     */
    protected String lastQuery = "";

    /**
     * Default base statement for getCount; criteria text is appended to it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.bitacora_entrega";

    /**
     * Base for findBy(cb) and findAll. It has no trailing space, so appended criteria text must
     * start with its own space.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM seguromercancias.bitacora_entrega";

    private final static String FIND_BY_ID
        = "SELECT * FROM seguromercancias.bitacora_entrega WHERE idbitacora_entrega = ? ";

    /**
     * No column list is given, so the 14 placeholders follow the table's column order, and the
     * bind order in create must match it exactly. The leading null fills the key column, and
     * create reads that key back.
     */
    private final static String INSERT = "INSERT INTO seguromercancias.bitacora_entrega "
            + "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private final static String DELETE
        = "DELETE FROM seguromercancias.bitacora_entrega WHERE idbitacora_entrega = ? ";

    /**
     * Has 15 placeholders: 14 SET values, then the id in the WHERE clause, which edit binds last.
     */
    private final static String UPDATE = "UPDATE seguromercancias.bitacora_entrega SET folio = ?, cla_talon = ?, "
            + "idoficina = ?, estatus = ?, ingreso_almacen = ?, idcdrec = ?, idcddes = ?, idmotivo = ?, "
            + "noeconomico = ?, idpersonal_repartidor = ?, idpersonal = ?, fechamod = ?, horamod = ?, "
            + "tipmerc = ? WHERE idbitacora_entrega = ?";

    /**
     * Built by Guice, which supplies the persistence layer and the named server string.
     */
    @Inject
    public Bitacora_entregaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds an empty string if the last call failed before its SQL was rendered, or if edit found
     * no changes.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Bitacora_entrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIngreso_almacen());
            pp.setInt(i++, o.getIdcdrec());
            pp.setInt(i++, o.getIdcddes());
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdpersonal_repartidor());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util date is rebuilt as java.sql.Date from its millisecond value. A null
            // date is passed on as null, and the same applies to horamod on the next line.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getTipmerc());
            // Rendered before execution, so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the row count (1 for a single insert) and is replaced below when a
            // generated key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    @Override
    public int edit(Bitacora_entrega obj) {
        lastQuery = "";
        // find opens and closes its own connection and sets lastQuery; both happen before this
        // method opens its own connection.
        Bitacora_entrega original = find(obj);
        if (original != null) {
            Bitacora_entrega o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIngreso_almacen());
                pp.setInt(i++, o.getIdcdrec());
                pp.setInt(i++, o.getIdcddes());
                pp.setInt(i++, o.getIdmotivo());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdpersonal_repartidor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getTipmerc());
                // The id fills the 15th placeholder, the WHERE clause, so it must be bound after
                // the 14 SET values.
                pp.setInt(i++, o.getIdbitacora_entrega());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so a normal return always swaps
                // in the short form. For example, if only estatus changed from 1 to 2 on id 7,
                // lastQuery becomes the rendered "UPDATE ... SET estatus = ? WHERE
                // idbitacora_entrega = ?" with 2 and 7. If nothing differed, lastQuery becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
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
    public int remove(Bitacora_entrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbitacora_entrega());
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
    public Bitacora_entrega find(Bitacora_entrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbitacora_entrega());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
            // The SELECT comes from jb.toString(). " WHERE " is inserted only when there are bound
            // values; otherwise the criteria text is appended directly. For example, values [5]
            // with criteria "estatus = ?" yield "... WHERE estatus = ?" with 5 bound at position
            // 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list. This
                // DAO is the first mapper called, so the first Join in jb must describe this
                // table's alias.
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
    public List<Bitacora_entrega> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacora_entrega o = null;
        List<Bitacora_entrega> list = new ArrayList<>();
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
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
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
    public List<Bitacora_entrega> findAll() {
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Bitacora_entrega getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacora_entrega o = null;
        if (rs != null) {
            o = new Bitacora_entrega();
            o.setIdbitacora_entrega(rs.getInt("idbitacora_entrega"));
            o.setFolio(rs.getString("folio"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIngreso_almacen(rs.getInt("ingreso_almacen"));
            o.setIdcdrec(rs.getInt("idcdrec"));
            o.setIdcddes(rs.getInt("idcddes"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdpersonal_repartidor(rs.getInt("idpersonal_repartidor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTipmerc(rs.getInt("tipmerc"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacora_entrega o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Bitacora_entrega();
            // Columns are read by alias-qualified name, for example "b.folio" for the alias "b".
            // This relies on the join SQL exposing columns under those labels.
            o.setIdbitacora_entrega(rs.getInt(alias + ".idbitacora_entrega"));
            // index counts the 15 columns this entity spans and is passed on to the next DAO. This
            // class itself reads columns by name, not by position.
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIngreso_almacen(rs.getInt(alias + ".ingreso_almacen"));
            index++;
            o.setIdcdrec(rs.getInt(alias + ".idcdrec"));
            index++;
            o.setIdcddes(rs.getInt(alias + ".idcddes"));
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdpersonal_repartidor(rs.getInt(alias + ".idpersonal_repartidor"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setTipmerc(rs.getInt(alias + ".tipmerc"));
            index++;
            // For joins [b -> this DAO, m -> another DAO], this reads b's columns and moves index
            // from 1 to 16. It then calls the other DAO's getMapFromRS with index 16 and the m
            // Join, and adds "b" to the map that comes back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The next mapper is created from this class through the Guice injector, so a
                    // Join without one cannot be continued.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map. Each earlier DAO adds its own model
                // on the way back, so the map ends up holding one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Bitacora_entrega before, Bitacora_entrega after)
        throws SQLException {
        java.util.ArrayList lista = new java.util.ArrayList();
        String temp = "UPDATE seguromercancias.bitacora_entrega SET ";
        if(before.getIdbitacora_entrega() != after.getIdbitacora_entrega()) {
            temp += "idbitacora_entrega = ?, "; lista.add(after.getIdbitacora_entrega());
        }
        if(!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, "; lista.add(after.getFolio());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, "; lista.add(after.getCla_talon());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, "; lista.add(after.getIdoficina());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, "; lista.add(after.getEstatus());
        }
        if(before.getIngreso_almacen() != after.getIngreso_almacen()) {
            temp += "ingreso_almacen = ?, "; lista.add(after.getIngreso_almacen());
        }
        if(before.getIdcdrec() != after.getIdcdrec()) {
            temp += "idcdrec = ?, "; lista.add(after.getIdcdrec());
        }
        if(before.getIdcddes() != after.getIdcddes()) {
            temp += "idcddes = ?, "; lista.add(after.getIdcddes());
        }
        if(before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, "; lista.add(after.getIdmotivo());
        }
        if(!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, "; lista.add(after.getNoeconomico());
        }
        if(before.getIdpersonal_repartidor() != after.getIdpersonal_repartidor()) {
            temp += "idpersonal_repartidor = ?, "; lista.add(after.getIdpersonal_repartidor());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null before, including a null after, since equals(null)
        // is false. The second branch catches a null before with a non-null after. When both are
        // null they are equal by reference, so the column is left out.
        if((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, "; lista.add(after.getFechamod());
        } else if((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
            temp += "fechamod = ?, "; lista.add(after.getFechamod());
        }
        if((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, "; lista.add(after.getHoramod());
        } else if((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
            temp += "horamod = ?, "; lista.add(after.getHoramod());
        }
        if(before.getTipmerc() != after.getTipmerc()) {
            temp += "tipmerc = ?, "; lista.add(after.getTipmerc());
        }
        // If no column was appended, the SET text is unchanged and the result is "".
        if(!temp.equals("UPDATE seguromercancias.bitacora_entrega SET ")) {
            // Drops the trailing ", " left by the last column, so "SET folio = ?, " becomes "SET
            // folio = ?". Then the WHERE clause and after's id, the final bound value, are added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbitacora_entrega = ?"; lista.add(after.getIdbitacora_entrega());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
