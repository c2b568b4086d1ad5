/*
 * Storage contract for test results: save a list, read them all, or read by an int argument.
 */
package com.obveria.test.domain.repository;

import com.obveria.api.domain.model.Tanita;

import java.util.List;

public interface TestRepository {

    void saveAllTest(List<Tanita> testList);

    List<Tanita> getAllTest();

    List<Tanita> getTest(int num);
}
