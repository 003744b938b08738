/*
 * Reads and writes rows of talones.talonesrecargabitop, whose rows are identified by the three int
 * columns consecutivo, idbitacoraoperativa and numerocircuito. Each public method opens its own
 * connection through persistencia.connect(server) and binds parameters positionally. It stores the
 * rendered SQL in lastQuery before executing and closes its JDBC objects in finally. SQLExceptions
 * are logged, not rethrown, so failures reach callers as -1 or null. edit calls find first and,
 * after updating, replaces lastQuery with a narrower statement from getShortUpdate. getMapFromRS
 * walks a chain of Join entries, handing each row to the next table's DAO, so joined queries yield
 * one ModelMap per row keyed by alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonesrecargabitop;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO para la tabla talones.talonesrecargabitop
 */
public class TalonesrecargabitopDao implements GenericDao<Talonesrecargabitop>
{

    /**
     * Source of connections; every method passes it the injected server name and closes the
     * returned connection itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to an empty string at the start of most methods and filled before execution, so a
     * caller reads it right after a call; it belongs to the instance, so it reflects whichever
     * call on this instance wrote it last.
     */
    protected String lastQuery;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talonesrecargabitop";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talonesrecargabitop";
    /**
     * The three key columns appear in the same order here, in DELETE, in UPDATE's WHERE and in
     * getShortUpdate, and the binding code in every method follows that order.
     */
    private static final String FIND_BY_ID
            = FIND_BY_BASE
            + " WHERE consecutivo = ? AND idbitacoraoperativa = ? AND numerocircuito = ? ";
    /**
     * No column list is given, so the six values bind in table column order, which create follows:
     * consecutivo, idbitacoraoperativa, numerocircuito, tipo, valor, talones.
     */
    private static final String INSERT = "INSERT INTO talones.talonesrecargabitop VALUES (?,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM talones.talonesrecargabitop "
            + "WHERE consecutivo = ? AND idbitacoraoperativa = ? AND numerocircuito = ? ";
    /**
     * Only the three non-key columns are set; the key columns serve solely to locate the row, so
     * this statement cannot move a row to another key.
     */
    private static final String UPDATE
            = "UPDATE talones.talonesrecargabitop SET "
            + "tipo = ?, valor = ?, talones = ? "
            + "WHERE consecutivo = ? AND idbitacoraoperativa = ? AND numerocircuito = ?";

    /**
     * Constructor del DAO
     *
     * @param persistencia objeto Persistencia
     * @param server referencia a base de datos
     */
    @Inject
    public TalonesrecargabitopDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Devuelve el último query ejecutado
     *
     * @return query
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * {@inheritDoc}
     *
     * @param o objeto generado a partir de tabla
     * @return entero con el resultado del query
     */
    @Override
    public long create(Talonesrecargabitop o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // The running index keeps positions 1 to 6 aligned with the six INSERT placeholders;
            // reordering these calls changes which column gets which value.
            int i = 1;
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdbitacoraoperativa());
            pp.setInt(i++, o.getNumerocircuito());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getTalones());

            // Rendered before executing so the log call in catch can show the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert yields 1; -1 comes only from the exception path.
            long key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * {@inheritDoc}
     *
     * @param obj objeto con atributos editables
     * @return entero con el resultado del query
     */
    @Override
    public int edit(Talonesrecargabitop obj)
    {
        this.lastQuery = "";
        // find runs with its own connection and overwrites lastQuery with its SELECT; when no row
        // matches, edit returns -1 without opening a second connection and lastQuery keeps that
        // SELECT.
        Talonesrecargabitop original = find(obj);

        if (original != null)
        {
            Talonesrecargabitop o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                // The three SET values come first, then the three key values, matching the
                // placeholder order of UPDATE.
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getTalones());
                pp.setInt(i++, o.getConsecutivo());
                pp.setInt(i++, o.getIdbitacoraoperativa());
                pp.setInt(i++, o.getNumerocircuito());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // Any normal return, including 0 rows, is at least 0, so lastQuery is then
                // replaced by the diff against the row read by find; if nothing changed it becomes
                // an empty string.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        // Reached both when find returns null and when the UPDATE throws.
        return -1;
    }

    /**
     * {@inheritDoc}
     *
     * @param o objeto con atributo que definen la entidad
     * @return entero con el resultado del query
     */
    @Override
    public int remove(Talonesrecargabitop o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            // Only the key fields of the argument are read; its other fields have no effect on
            // which row is deleted.
            int i = 1;
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdbitacoraoperativa());
            pp.setInt(i++, o.getNumerocircuito());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Yields 0 when no row has this key, and -1 on the exception path.
            int key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * {@inheritDoc}
     *
     * @param o objeto con atributo que definen la entidad
     * @return objeto encontrado o null si no existe
     */
    @Override
    public Talonesrecargabitop find(Talonesrecargabitop o)
    {
        // Only the key fields of the argument are used; the argument is not modified, because the
        // result is a new object built from the row.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdbitacoraoperativa());
            pp.setInt(i++, o.getNumerocircuito());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // The key columns are matched exactly, so only the first row is read; an empty result
            // gives null, the same value returned after a logged exception.
            if (!rs.next())
            {
                return null;
            }

            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Devuelve una lista de objetos de tipo ModelMap que contienen todos los
     * registros de acuerdo con los criterios definidos
     *
     * @param cb CriteriaBuilder con criterios de consulta
     * @param jb JoinBuilder con objeto Join para consulta múltiple
     * @return lista de objetos de tipo ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned without
        // connecting.
        if (jb == null)
        {
            return new ArrayList<>();
        }

        this.lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try
        {
            // Three cases: no criteria runs the join SQL alone; a non-empty value list adds "
            // WHERE " before the criteria; otherwise the criteria string is appended as is, so any
            // leading space or keyword must come from getPreparedCriteria.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values bind from position 1 in list order, so their number and order must
                    // match the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next())
            {
                // A fresh iterator per row restarts at the first Join, whose alias names this
                // table; the column index starts at 1 and is advanced by each DAO in the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null)
                {
                    list.add(mm);
                }
            }

            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        // Null signals failure, as distinct from the empty list returned when the query matches no
        // rows.
        return null;
    }

    /**
     * Devuelve una lista de objetos de tipo Talonesrecargabitop que contienen
     * todos los registros de acuerdo con los criterios definidos
     *
     * @param cb CriteriaBuilder con criterios de consulta
     * @return lista de objetos de tipo Talonesrecargabitop
     */
    @Override
    public List<Talonesrecargabitop> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Talonesrecargabitop o;
        List<Talonesrecargabitop> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // Same three-way SQL building as the join variant, but on the plain SELECT over this
            // table.
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next())
            {
                // Each row becomes a new entity; rows are added in the order the database returns
                // them.
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }

            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Devuelve una lista de objetos de tipo Talonesrecargabitop que contienen
     * todos los registros de la tabla
     *
     * @return lista de objetos de tipo Talonesrecargabitop
     */
    @Override
    public List<Talonesrecargabitop> findAll()
    {
        // Null criteria selects the first branch of findBy, running FIND_BY_BASE with no WHERE
        // clause.
        return findBy(null);
    }

    /**
     * Devuelve el número de registros que están en la base de datos
     *
     * @param cb CriteriaBuilder con criterios de consulta
     * @param query String con query de conteo
     * @return entero con el número de resultados de la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        // The caller supplies the base count query and criteria are appended exactly as in findBy.
        // The first column of the first row is read; no row leaves 0; an exception yields -1.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next())
            {
                rows = rs.getInt(1);
            }

            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Devuelve el número de registros que están en la base de datos
     *
     * @param cb CriteriaBuilder con criterios de consulta
     * @return entero con el número de resultados de la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts this table only, using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Devuelve el número de registros que están en la base de datos
     *
     * @return entero con el número de resultados de la consulta
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Obtiene fecha del servidor
     *
     * @return Fecha y hora de manejador de base de datos
     */
    @Override
    public Date getCurrentDate()
    {
        // The time comes from the database server rather than the JVM clock; lastQuery is not
        // touched here and the log uses the literal statement.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next())
            {
                return null;
            }

            // getTimestamp returns a java.sql.Timestamp, which is a subclass of Date, so it is
            // returned without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Método para obtener cada registro del ResultSet
     *
     * @param rs ResultSet
     * @return entity Object con información de tabla
     */
    @Override
    public Talonesrecargabitop getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Reads the current row by column name, so the caller must already have advanced the
        // cursor with next(); per JDBC, getInt gives 0 for SQL NULL, while getString gives null.
        Talonesrecargabitop o = null;
        if (rs != null)
        {
            o = new Talonesrecargabitop();

            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setIdbitacoraoperativa(rs.getInt("idbitacoraoperativa"));
            o.setNumerocircuito(rs.getInt("numerocircuito"));
            o.setTipo(rs.getInt("tipo"));
            o.setValor(rs.getString("valor"));
            o.setTalones(rs.getInt("talones"));
            return o;
        }
        return null;
    }

    /**
     * Método para obtener cada registro del ResultSet
     *
     * @param rs ResultSet
     * @param index Índice para capturar columna en el Join
     * @param join Iterator de objeto Join
     * @param actual Join con la información de tabla relacionada a obtener
     * @return modelmap Object con información de tabla asignada a un alias
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Talonesrecargabitop o = null;
        // With a null ResultSet or iterator, null is returned and no ModelMap is built for the
        // row.
        if (rs != null && join != null)
        {
            String alias = null;

            // A DAO earlier in the chain passes the Join it already took from the iterator; only
            // the first call, with actual null, takes its own Join from the iterator.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Talonesrecargabitop();

            // Columns are read by labels of the form alias + "." + column, so the SQL from
            // JoinBuilder must expose this table's columns under those names.
            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            // The index is not used for reading here but advances once per column, so a call
            // entered with 1 hands 7 to the next DAO in the chain.
            index++;
            o.setIdbitacoraoperativa(rs.getInt(alias + ".idbitacoraoperativa"));
            index++;
            o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setTalones(rs.getInt(alias + ".talones"));
            index++;

            // The next Join's DAO class is resolved through the injector and receives the same
            // ResultSet, iterator and Join; the last DAO in the chain creates the map and each
            // earlier one adds its model while the calls return.
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() != null)
                {
                    GenericDao dao;
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else
                {
                    // A Join without a DAO class aborts the whole query; findBy(cb, jb) catches
                    // this, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }

            // The entity is stored under the alias taken from its Join, which is how callers pick
            // each table's model out of the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Arma un UPDATE solo con los campos que cambiaron entre ambos objetos
     */
    private String getShortUpdate(Talonesrecargabitop before, Talonesrecargabitop after) throws SQLException
    {
        // Int fields are compared with != and valor with Objects.equals, so a null valor on either
        // side is compared without error.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.talonesrecargabitop SET ";

        if (before.getConsecutivo() != after.getConsecutivo())
        {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getIdbitacoraoperativa() != after.getIdbitacoraoperativa())
        {
            temp += "idbitacoraoperativa = ?, ";
            lista.add(after.getIdbitacoraoperativa());
        }
        if (before.getNumerocircuito() != after.getNumerocircuito())
        {
            temp += "numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());
        }
        if (before.getTipo() != after.getTipo())
        {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (!Objects.equals(before.getValor(), after.getValor()))
        {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getTalones() != after.getTalones())
        {
            temp += "talones = ?, ";
            lista.add(after.getTalones());
        }

        // The text equals the bare prefix only when no field differs; otherwise the trailing ", "
        // is cut (two characters). Example: tipo 1→2 and talones 5→7 give "SET tipo = ?, talones =
        // ? WHERE ..." with values 2, 7 and the three keys.
        if (!temp.equals("UPDATE talones.talonesrecargabitop SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE consecutivo = ? AND idbitacoraoperativa = ? AND numerocircuito = ?";
            // The key values come from after; when called from edit they equal the values find
            // matched on, so the key-column SET clauses above never fire on that path.
            lista.add(after.getConsecutivo());
            lista.add(after.getIdbitacoraoperativa());
            lista.add(after.getNumerocircuito());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
