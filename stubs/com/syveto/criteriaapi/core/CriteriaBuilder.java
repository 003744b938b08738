package com.syveto.criteriaapi.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's criteria library, which no registry serves: keeps the text of a WHERE
 * criteria with its ? markers, and the values for those markers in the order they were added.
 * cb.add("id = ?", 1); cb.add("AND"); cb.add("otracolumna = ?", "") gives
 * "id = ? AND otracolumna = ?" and [1, ""]. The values list is null until a value is added, which
 * the DAOs read as "no values".
 */
public class CriteriaBuilder {

	private final StringBuilder criteria = new StringBuilder();
	private List<Object> values;

	public CriteriaBuilder add(String criterio, Object... valores) {
		if (criteria.length() > 0) {
			criteria.append(' ');
		}
		criteria.append(criterio);
		for (Object valor : valores) {
			if (values == null) {
				values = new ArrayList<>();
			}
			values.add(valor);
		}
		return this;
	}

	public String getPreparedCriteria() {
		return criteria.toString();
	}

	public List<Object> getValuesList() {
		return values;
	}
}
