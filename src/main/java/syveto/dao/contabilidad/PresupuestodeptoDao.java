package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Presupuestodepto;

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

/**
 * DAO for contabilidad.presupuestodepto, whose rows are keyed by idpresupuesto together with
 * iddepto. Every method opens its own connection through persistencia and closes it in finally.
 * SQLException is logged rather than thrown, and the caller sees -1 or null instead.
 */
public class PresupuestodeptoDao implements GenericDao<Presupuestodepto>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the latest call with its parameters filled in, for logging. It is a
     * single field, so under concurrent use it reflects whichever call wrote last.
     */
    protected String lastQuery = "";

    /**
     * server is passed to persistencia.connect on every call, so it decides which connection all
     * statements run on.
     */
    @Inject
    public PresupuestodeptoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.presupuestodepto";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.presupuestodepto";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.presupuestodepto WHERE idpresupuesto = ? AND iddepto = ? ";
    /**
     * There is no column list, so the twelve values must follow the table's own column order,
     * which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO contabilidad.presupuestodepto VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.presupuestodepto WHERE idpresupuesto = ? AND iddepto = ? ";
    /**
     * Placeholders 1 to 10 are the SET values, and 11 and 12 are the composite key idpresupuesto
     * and iddepto.
     */
    private static final String UPDATE = "UPDATE contabilidad.presupuestodepto SET importepesos = ?, importedolar = ?, idadmin = ?, idpersonal = ?, fecha = ?, hora = ?, descripcion = ?, ctaanticipo = ?, ctagastos = ?, status = ? WHERE idpresupuesto = ? AND iddepto = ?";

    /**
    * Método para registrar un nuevo registro en la base de datos.
    *
    * @param o Objeto a registrar.
    *
    * @return long con el resultado de la operación
    *
    */
    @Override
    public long create(Presupuestodepto o)
    {
        // Reiniciar el query generado.
        lastQuery = "";

        // [1] Inicializar los objetos a utilizar.
        PreparedStatement ps = null;
        // create returns the affected-row count from executeUpdate, not a generated key. A result
        // of -1 means the insert failed and was logged.
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // [2] Creación de la sentencia y definición de los valores.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            //Setup parameters of the query
            pp.setLong(i++, o.getIdpresupuesto());
            pp.setString(i++, o.getIddepto());
            pp.setDouble(i++, o.getImportepesos());
            pp.setDouble(i++, o.getImportedolar());
            pp.setInt(i++, o.getIdadmin());
            pp.setInt(i++, o.getIdpersonal());
            // A null fecha or hora is bound as SQL NULL instead of being dereferenced.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getDescripcion());
            pp.setString(i++, o.getCtaanticipo());
            pp.setString(i++, o.getCtagastos());
            pp.setInt(i++, o.getStatus());

            // [3] Generar el query a ejecutar.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // [4] Ejecución del query a la base de datos.
            long key = ps.executeUpdate();

            // [5] Devolver el resultado de la operacion.
            return key;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
    * Método para editar un registro en la base de datos.
    *
    * @param obj Objeto a editar.
    *
    * @return int con el resultado de la operación
    *
    */
    @Override
    public int edit(Presupuestodepto obj)
    {
        // Reiniciar el query generado.
        lastQuery = "";

        // Obtener el objeto original a editar.
        Presupuestodepto original = find(obj);

        // Proceder si el objeot original es valido.
        if (original != null){
            // find runs first and resets lastQuery to its SELECT. If no row matches or the lookup
            // fails, edit returns -1 without updating, and lastQuery still holds that SELECT.
            // After a successful update lastQuery is replaced by the short form, even when zero
            // rows matched, because executeUpdate never returns a negative count.
            Presupuestodepto o = obj;

            // [1] Inicializar los objetos a utilizar.
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                // [2] Creación de la sentencia y definición de los valores.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setDouble(i++, o.getImportepesos());
                pp.setDouble(i++, o.getImportedolar());
                pp.setInt(i++, o.getIdadmin());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getCtaanticipo());
                pp.setString(i++, o.getCtagastos());
                pp.setInt(i++, o.getStatus());

                // The key values are bound last because the UPDATE lists the ten SET columns
                // before the WHERE. Changing the statement text means changing this order too.
                pp.setLong(i++, o.getIdpresupuesto());
                pp.setString(i++, o.getIddepto());

                // [3] Generar el query a ejecutar.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // [4] Ejecución del query a la base de datos.
                int key = ps.executeUpdate();

                // [5] Solicitud exitosa, armar query corto.
                if (key >= 0){ lastQuery = getShortUpdate(original, o); }

                // [6] Devolver el resultado de la operacion.
                return key;
            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    /**
    * Método para eliminar un registro de la base de datos.
    *
    * @param o Objeto a eliminar.
    *
    * @return int con el resultado de la operación
    *
    */
    @Override
    public int remove(Presupuestodepto o)
    {
        // Reiniciar el query generado.
        lastQuery = "";

        // [1] Inicializar los objetos a utilizar.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // [2] Creación de la sentencia y definición de los valores.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The key is bound as idpresupuesto then iddepto, matching the placeholder order in
            // DELETE and FIND_BY_ID.
            pp.setLong(i++, o.getIdpresupuesto());
            pp.setString(i++, o.getIddepto());

            // [3] Generar el query a ejecutar.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // [4] Ejecución del query a la base de datos.
            int key = ps.executeUpdate();

            // [5] Devolver el resultado de la operacion.
            return key;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
    * Método para consultar por llave primaria un registro de la base de datos.
    *
    * @param o Objeto a consultar.
    *
    * @return Objeto con el resultado de la operación
    *
    */
    @Override
    public Presupuestodepto find(Presupuestodepto o)
    {
        // Reiniciar el query generado.
        lastQuery = "";

        // [1] Inicializar los objetos a utilizar.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // [2] Creación de la sentencia y definición de los valores.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpresupuesto());
            pp.setString(i++, o.getIddepto());

            // [3] Generar el query a ejecutar.
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            // [4] Ejecución del query a la base de datos.
            rs = ps.executeQuery();

            // [5] Proceso del resultado de la operación.
            if (rs.next()) {
                // Only the first matching row is mapped. The argument is replaced by a new object,
                // so the caller's instance is left unfilled.
                o = getEntityFromRS(rs);
            }
            else { return null; }

            // [6] Devolver el resultado de la operacion.
            return o;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
    * Método para consultar por múltiples criterios en la base de datos.
    *
    * @param cb CriteriaBuilder con los criterios y parametros de búsqueda.
    * @param jb JoinBuilder con los criterios y parametros JOIN de búsqueda.
    *
    * @return List con el resultado de la operación
    *
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Validar si la solicitud es valida.
        if (jb == null){
            // A null JoinBuilder yields an empty list without touching the database or lastQuery.
            return new ArrayList<>();
        }

        // Reiniciar el query generado.
        lastQuery = "";

        // [1] Inicializar los objetos a utilizar.
        ModelMap mm = null;
        // An empty list means no rows matched, while null means the query failed.
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // [2] Creación de la sentencia y definición de los valores.
            // Dependiendo el valor del criteria builder cambia la forma de armar el query.
            if (cb == null) {
                // Utilizar query base sin WHERE.
                ps = conn.prepareStatement(jb.toString());
            } else
            if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // Utilizar llaves primarias si no hay valores a procesar.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                // Utilizar criterio.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            // Definir parametros del query.
            int i = 1;

            if (cb != null) {
                // Generar query de solicitud.
                if (cb.getValuesList() != null) {

                    // Agregar parametros a la solicitud.
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at 1, so they must match the
                        // order of the placeholders produced by getPreparedCriteria.
                        ps.setObject(i++, value);
                    }

                    // Generar el query de solicitud.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else { lastQuery = jb.toString() + cb.getPreparedCriteria(); }
            } else { lastQuery = jb.toString(); }

            // [3] Ejecución del query en la base de datos.
            rs = ps.executeQuery();

            // [4] Procesar el resultado de la operacion.
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first Join supplies the alias for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                // Procesar ModelMap.
                if (mm != null) {
                    list.add(mm);
                }
            }

            // [5] Devolver el resultado de la operacion.
            return list;
        }
        catch (Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
    * Método para consultar por múltiples criterios en la base de datos.
    *
    * @param cb CriteriaBuilder con los criterios y parametros de búsqueda.
    *
    * @return List con el resultado de la operación
    *
    */
    @Override
    public List<Presupuestodepto> findBy(CriteriaBuilder cb)
    {
        // Reiniciar el query generado.
        lastQuery = "";

        // [1] Inicializar los objetos a utilizar.
        Presupuestodepto o = null;
        List<Presupuestodepto> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // [2] Creación de la sentencia y definición de los valores.
            // Dependiendo el valor del criteria builder cambia la forma de armar el query.
            if (cb == null) {
                // Utilizar query base sin WHERE.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else
            if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // Utilizar llaves primarias si no hay valores a procesar.
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                // Utilizar criterio.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            // Definir parametros del query.
            int i = 1;

            if (cb != null) {
                // Generar query de solicitud.
                if (cb.getValuesList() != null) {

                    // Agregar parametros a la solicitud.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    // Generar el query de solicitud.
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else { lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); }
            } else { lastQuery = FIND_BY_BASE; }

            // [3] Ejecución del query en la base de datos.
            rs = ps.executeQuery();

            // [4] Procesar el resultado de la operacion.
            while (rs.next()) {
                o = getEntityFromRS(rs);

                // Procesar entidad.
                if (o != null) {
                    list.add(o);
                }
            }

            // [5] Devolver el resultado de la operacion.
            return list;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
    * Método para consultar todos los datos de la base de datos.
    *
    * @return List con el resultado de la operación
    *
    */
    @Override
    public List<Presupuestodepto> findAll()
    {
        // A null criteria selects every row through FIND_BY_BASE with no WHERE.
        return this.findBy(null);
    }

    /**
    * Método para obtener el número de registros con criterio definido.
    *
    * @return int con el número de registros
    *
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        // Reiniciar el query generado.
        lastQuery = "";

        // [1] Inicializar los objetos a utilizar.
        PreparedStatement ps = null;
        // query is the base COUNT statement that the criteria are appended to. If no row comes
        // back the result is 0, and -1 means the query failed.
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            // [2] Creación de la sentencia y definición de los valores.
            // Dependiendo el valor del criteria builder cambia la forma de armar el query.
            if (cb == null) {
                // Utilizar query base sin WHERE.
                ps = conn.prepareStatement(query);
            } else
            if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // Utilizar llaves primarias si no hay valores a procesar.
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                // Utilizar criterio.
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            // Definir parametros del query.
            int i = 1;

            if (cb != null) {
                // Generar query de solicitud.
                if (cb.getValuesList() != null) {

                    // Agregar parametros a la solicitud.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    // Generar el query de solicitud.
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else { lastQuery = query + cb.getPreparedCriteria(); }
            } else { lastQuery = query; }

            // [3] Ejecución del query en la base de datos.
            rs = ps.executeQuery();

            // [4] Procesar el resultado de la operacion.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            // [5] Devolver el resultado de la operacion.
            return rows;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
    * Método para obtener el número de registros con criterio definido.
    *
    * @return int con el número de registros
    *
    */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
    * Método para obtener el número de registros de la base de datos.
    *
    * @return int con el número de registros
    *
    */
    @Override
    public int getCount()
    {
        // Counts all rows using GET_COUNT with no criteria.
        return getCount(null);
    }

    /**
    * Método para obtener la fecha actual de la base de datos.
    *
    * @return Date con la fecha del server SQL
    *
    */
    @Override
    public java.util.Date getCurrentDate()
    {
        // [1] Inicializar los objetos a utilizar.
        PreparedStatement ps = null;
        // Reads the clock of the database server rather than the JVM. lastQuery is not reset here,
        // so it keeps the text from the previous call.
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // [2] Creación de la sentencia y definición de los valores.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            // [3] Ejecución del query a la base de datos.
            rs = ps.executeQuery();

            // [4] Proceso del resultado de la operación.
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);

                // [5] Devolver el resultado de la operacion.
                return o;
            }
            else { return null; }
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
    * Método para procesar un resultado de la base de datos con el modelo de la clase.
    *
    * @param rs ResultSet con el resultado de la operación.
    *
    * @return Objeto con el modelo del resultado de la operación.
    *
    */
    @Override
    public Presupuestodepto getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Reads columns by plain name, so it fits queries on this table alone. Numeric columns
        // that are SQL NULL come back as 0, as the JDBC getters return.
        Presupuestodepto o = null;

        if (rs != null){
            o = new Presupuestodepto();
            o.setIdpresupuesto(rs.getLong("idpresupuesto"));
            o.setIddepto(rs.getString("iddepto"));
            o.setImportepesos(rs.getDouble("importepesos"));
            o.setImportedolar(rs.getDouble("importedolar"));
            o.setIdadmin(rs.getInt("idadmin"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setCtaanticipo(rs.getString("ctaanticipo"));
            o.setCtagastos(rs.getString("ctagastos"));
            o.setStatus(rs.getInt("status"));

            return o;
        }

        return null;
    }

    /**
    * Método para armar un objeto ModelMap con el modelo del resultado de la operación.
    *
    * @param rs ResultSet con el resultado de la operación.
    * @param index índice de columna actual.
    * @param join Iterator con el mapeo a JOIN del resultado de la operación.
    * @param actual Join actual, o null para tomar el siguiente del iterador.
    *
    * @return ModelMap con el modelo del resultado de la operación.
    *
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Presupuestodepto o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A Join passed in by the previous DAO, which already advanced the iterator for it,
            // takes precedence. Only at the head of the chain is the alias pulled from the
            // iterator here.
            if (actual != null) { alias = actual.getAlias(); } else
            if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Presupuestodepto();
            // Columns are read by their alias-qualified label, not by position. The index is
            // advanced once per column only so the next Join's DAO learns where its columns start.
            // Starting at 1, this entity uses 12 columns and the next DAO receives index 13.
            o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
                index++;
                o.setIddepto(rs.getString(alias + ".iddepto"));
                index++;
                o.setImportepesos(rs.getDouble(alias + ".importepesos"));
                index++;
                o.setImportedolar(rs.getDouble(alias + ".importedolar"));
                index++;
                o.setIdadmin(rs.getInt(alias + ".idadmin"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".hora"));
                index++;
                o.setDescripcion(rs.getString(alias + ".descripcion"));
                index++;
                o.setCtaanticipo(rs.getString(alias + ".ctaanticipo"));
                index++;
                o.setCtagastos(rs.getString(alias + ".ctagastos"));
                index++;
                o.setStatus(rs.getInt(alias + ".status"));
                index++;
            // Each remaining Join is mapped by recursion through its own DAO, which shares this
            // same iterator, so every call consumes one Join. The innermost call creates the
            // ModelMap, and each caller adds its own model on the way back out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) { throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); }
                // The DAO class is resolved through the injector, so it must be bound there and
                // must implement GenericDao. A null class aborts with a RuntimeException, which
                // findBy(cb, jb) catches as Exception, logs and turns into a null result.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
    * Método para generar la línea short de update.
    *
    * @param before before.
    * @param after after.
    *
    * @return query con sólo los campos modificados, o vacío si no hay cambios.
    *
    */
    private String getShortUpdate(Presupuestodepto before, Presupuestodepto after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE contabilidad.presupuestodepto SET ";

        // Numeric fields, including the doubles, are compared with exact !=, so even a tiny
        // rounding difference counts as a change.
        if (before.getIdpresupuesto() != after.getIdpresupuesto()) {
            temp += "idpresupuesto = ?, ";
            lista.add(after.getIdpresupuesto());
        }

        if (!before.getIddepto().equals(after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }

        if (before.getImportepesos() != after.getImportepesos()) {
            temp += "importepesos = ?, ";
            lista.add(after.getImportepesos());
        }

        if (before.getImportedolar() != after.getImportedolar()) {
            temp += "importedolar = ?, ";
            lista.add(after.getImportedolar());
        }

        if (before.getIdadmin() != after.getIdadmin()) {
            temp += "idadmin = ?, ";
            lista.add(after.getIdadmin());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The two branches cover every null case. The first fires when before is set and differs,
        // including when after is null. The second fires when before is null and after is set.
        // When both are null or equal, nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        if (!before.getCtaanticipo().equals(after.getCtaanticipo())) {
            temp += "ctaanticipo = ?, ";
            lista.add(after.getCtaanticipo());
        }

        if (!before.getCtagastos().equals(after.getCtagastos())) {
            temp += "ctagastos = ?, ";
            lista.add(after.getCtagastos());
        }

        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }


        // Trims the trailing ", " left by the last field, so "SET status = ?, " becomes "SET
        // status = ?".
        if (!temp.equals("UPDATE contabilidad.presupuestodepto SET ")){
            // Cortar la parte final del query (update como minimo tendra 1 campo)
            temp = temp.substring(0, temp.length() - 2);

            // Armar condición
            temp += " WHERE idpresupuesto = ? AND iddepto = ?";

            // Agregar parametros
            lista.add(after.getIdpresupuesto());
            lista.add(after.getIddepto());

            // This text is only stored in lastQuery and is never executed. Its WHERE uses the keys
            // of after.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // An empty string means no field differs, and edit then stores it as lastQuery.
        return "";
    }

}
